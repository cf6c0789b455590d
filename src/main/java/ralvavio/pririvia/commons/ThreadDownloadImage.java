/*
 * Downloads an image from url, turns it into a Texture and reports through F_DownloadFinish, which
 * is empty here for subclasses to override. On HTML builds f_download asks mGame.mLeaderboard for
 * a Pixmap. Elsewhere it sends a GET through Gdx.net, follows 301/302 by calling itself with the
 * Location header, and decodes a 200 body on the render thread. Each failure path reports null.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class ThreadDownloadImage {

	byte[] bytes;
	int numBytes;
	
	
	/**
	 * url changes on redirects; oldurl keeps the first address and is what the non-HTML path
	 * reports.
	 */
	public String url = "",oldurl = "";
	MyGame mGame;
	
	public ThreadDownloadImage(String url,MyGame mGame){
		this.mGame = mGame;
		this.url = url;
		this.oldurl = url;
	}
	
	public void start(){
		try {
			f_download();
		} catch (Exception e) {
			e.printStackTrace();
			// Clears partial state before reporting failure.
			bytes = null;
			numBytes = 0;
			F_DownloadFinish(null, oldurl);
		}
	}
	
	/**
	 * Receives a new Texture or null; it is not disposed in this class.
	 */
	public void F_DownloadFinish(Texture tr_image,String link){
		
	}
	
	public void f_download(){
		
		if(mGame.mOSType == MyOSType.HTML){
			try {
				if(mGame.mLeaderboard != null){
					
					mGame.mLeaderboard.getImageFromUrlForGWT(url, new LoadImageListenner() {
						
						@Override
						public void onLoading(double amount) {
							
						}
						
						@Override
						public void onLoaded(Pixmap pixmap) {
							
							if(pixmap!=null){
								// The Texture holds its own copy of the image, so the Pixmap can
								// be freed.
								Texture t = new Texture(pixmap);
								pixmap.dispose();
								F_DownloadFinish(t, url);
							} else {
								F_DownloadFinish(null, url);
							}
						}
					});
				}else{
					F_DownloadFinish(null, url);
				}
			} catch (Exception e) {
				F_DownloadFinish(null, url);
			}
			return;
		}
		
		Net.HttpRequest httpRequest;
		httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setContent(null);

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				try {

					if (httpResponse.getStatus().getStatusCode() == 200) {

						// Kept in a field so the posted runnable can read it.
						bytes = httpResponse.getResult();

						// An empty body counts as failure.
						if (bytes != null && bytes.length > 0) {

							// Textures must be created on the rendering thread
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {

									Pixmap pixmap;
									try {
										// Example: a redirect to a page returning HTML reaches
										// here and fails to decode.
										pixmap = new Pixmap(bytes, 0,bytes.length);
									} catch (Exception e) {
										// Not a decodable image, such as an error page.
										F_DownloadFinish(null, oldurl);
										return;
									}
									Texture t = new Texture(pixmap);
									pixmap.dispose();
									bytes = null;
									numBytes = 0;
									F_DownloadFinish(t, oldurl);
								}
							});
						} else {
							F_DownloadFinish(null,oldurl);
						}

					} else if (httpResponse.getStatus().getStatusCode() == 302|| httpResponse.getStatus().getStatusCode() == 301) {
						// Example: 301 with Location B sets url to B and requests again;
						// completion still reports oldurl.
						url = httpResponse.getHeader("Location");
						f_download();
					} else {
						F_DownloadFinish(null,oldurl);
					}
				} catch (Exception e) {
					F_DownloadFinish(null,oldurl);
				}
			}

			@Override
			public void failed(Throwable t) {
				F_DownloadFinish(null,oldurl);
			}

			@Override
			public void cancelled() {
				F_DownloadFinish(null,oldurl);
			}
		});
	}
}
