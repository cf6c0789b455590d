/*
 * Fetches an XML list of apps over HTTP, lays the entries out in a scrollable five-column grid and
 * fills in their logos one download at a time. F_InitScreen adds the static actors, a spinning
 * loading icon and a back button, then calls F_GetMoreApp. A status-200 response whose MOREAPP
 * element has APP children goes to F_ShowMoreApp; the other outcomes go to F_LoadFail, which shows
 * a try-again button that calls F_GetMoreApp again. Both UI paths post their work through
 * Gdx.app.postRunnable so actors are changed on the render thread.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

public class MoreAppScreenH extends MyScreen{
	MyImage i_bg,i_title,i_loading;
	MyImage i_bg2;
	MyImageButton mib_back,mib_tryagain;
	MoreAppItemH[] moreapp_item;
	
	/**
	 * Holds each logo texture that finished downloading while the screen was alive;
	 * F_DisposeScreen disposes them all and then sets this to null.
	 */
	Array<Texture>aTextureTemp;
	BitmapFont bf,bf_UTM_Daxline_24;
	TextureRegion tr_tryagain,tr_tryagaintouch;
	Label l_error;
	
	public MoreAppScreenH(MyGame game) {
		super(game);
		this.mScreenType = ScreenType.MoreApp;
	}

	@Override
	public void F_InitScreen() {
		aTextureTemp = new Array<Texture>();
		i_bg = new MyImage(mGame.mAssetManager.getTexture(MyAssetManager.ptt_bg_moreapp));
		i_bg.setSize(mGame.mCameraWidth,mGame.mCameraHeight);
		mGroup.addActor(i_bg);
		
		i_title = new MyImage(mGame.mAssetManager.getIcons().findRegion("moreapp"));
		i_title.setOriginCenter();
		i_title.setScale(mGame.mScale);
		i_title.setPositionCenter(mGame.mCameraWidth/2.f,mGame.mCameraHeight-mGame.mScale*65.f);
		mGroup.addActor(i_title);
		mGroup.debug();
		
		i_loading = new MyImage(mGame.mAssetManager.getIcons().findRegion("loading"));
		i_loading.setOriginCenter();
		// The spin repeats until F_ShowMoreApp or F_LoadFail removes the actor.
		i_loading.addAction(Actions.forever(Actions.rotateBy(-360,0.5f)));
		i_loading.setScale(mGame.mScale*2);
		i_loading.setPositionCenter(mGame.mCameraWidth/2.f,mGame.mCameraHeight/2.f);
		mGroup.addActor(i_loading);
		//Load button try again error
		tr_tryagain = mGame.mAssetManager.getIcons().findRegion("button_tryagain");
		tr_tryagaintouch = mGame.mAssetManager.getIcons().findRegion("button_tryagain_touch");
		
		bf =  mGame.mAssetManager.getBitmapFont(MyAssetManager.pf_UVBanhMi40);
		bf_UTM_Daxline_24 =  mGame.mAssetManager.getBitmapFont(MyAssetManager.pf_UTM_Daxline24);
		
		mib_back = new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bback"),mGame.mAssetManager.getIcons().findRegion("bbacktouch"));
		mib_back.setOriginCenter();
		mib_back.setTransform(true);
		mib_back.setScale(mGame.mScale);
		mib_back.setPositionCenter(70.f*mGame.mScale,mGame.mCameraHeight-mGame.mScale*65.f);
		mib_back.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Disabling the button keeps repeated taps from calling setScreen again.
				event.getTarget().setTouchable(Touchable.disabled);
				if(mGame.mGameOption.getMusic())mGame.mAudioManager.playTouchSound();
				mGame.setScreen(mGame.mScreenMenu);
			}
		});
		mGroup.addActor(mib_back);
		// The request is sent last, after the try-again regions and fonts that F_LoadFail needs
		// are loaded.
		F_GetMoreApp();
	}
	public void F_ShowMoreApp(final Array<XmlReader.Element> array){
		try{
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					// The error label is cleared too, because this can run after a failed attempt
					// and a retry.
					if(i_loading!=null)i_loading.remove();
					if(l_error!=null)l_error.remove();
					if(array!=null && array.size>0){
						moreapp_item = new MoreAppItemH[array.size];
						Table mTable = new Table();
						mTable.setTransform(true);
						mTable.setWidth(1120f);
						// The 1120-unit table gives five columns of 224 units; every item is built
						// with that same width.
						mTable.columnDefaults(0).width(mTable.getWidth()/5.f);
						for(int i=0;i<array.size;i++){
							// A new row starts before every fifth item, so 12 items fill rows with
							// items 0–4, 5–9 and 10–11.
							if(i%5==0&&i>0)mTable.row();
							XmlReader.Element xmlItem = null;
							try{
								xmlItem = array.get(i);
							}catch(Exception ex){
								
							}
							// An item is added even when its element is null, so each moreapp_item
							// index matches its grid position.
							F_AddItem(mTable,xmlItem,i,mTable.getWidth()/5.f,250.f);
						}
						ScrollPane sp_moreapp = new ScrollPane(mTable);
						sp_moreapp.debug();
						sp_moreapp.setScale(mGame.mScale);
						// The height is divided by mScale because setScale multiplies it back,
						// giving 590 on-screen units; the bottom-centre origin keeps the pane on
						// the bottom edge when scaled.
						sp_moreapp.setSize(mTable.getWidth(),590.f/mGame.mScale);
						sp_moreapp.setOrigin(sp_moreapp.getWidth()/2, 0);
						sp_moreapp.setPosition(mGame.mCameraWidth/2-sp_moreapp.getWidth()/2,0);
						if(mGroup!=null)mGroup.addActor(sp_moreapp);
						// Logo downloads start at index 0; F_DownloadLogo chains the rest.
						F_DownloadLogo(0,mTable.getWidth()/5.f,250.f);
					}else{
						F_LoadFail();
					}
				}
			});
		}catch(Exception ex){
			// This only catches a failure to post the runnable; exceptions inside run() are not
			// caught here.
			F_LoadFail();
		}
	}
	/**
	 * Each child lookup has its own try block, so a missing NAME, logolink or linkdown leaves only
	 * that field empty and the item is still added. The linkdown text goes both to the item and to
	 * its click listener.
	 */
	public void F_AddItem(Table mTable, XmlReader.Element xmlItem, int i, float width, float height) {
		String name = "";
		String link_logo = "";
		String app_package = "";
		if(xmlItem!=null){
			try{
				name = xmlItem.getChildByName("NAME").getText().trim();
			}catch(Exception ex){}
			
			try{
				link_logo = xmlItem.getChildByName("logolink").getText();
			}catch(Exception ex){}
			
			try{
				app_package = xmlItem.getChildByName("linkdown").getText();
			}catch(Exception ex){}
			
		}
		
		MoreAppItemH mai = new MoreAppItemH(name, app_package, link_logo, bf_UTM_Daxline_24, width, height, new AppClickListenner(mGame,app_package));
		moreapp_item[i] = mai;
		mTable.add(mai);
	}
	/**
	 * Downloads logos strictly in order: the next index is requested from the finish callback of
	 * the current download, or straight away when the current item has no URL. With three items
	 * where item 1 has an empty URL, item 0 downloads, its callback calls index 1, which skips to
	 * 2, and 2 stops because it is the last.
	 */
	public void F_DownloadLogo(final int i,final float width,final float height) {
		if(moreapp_item!=null && moreapp_item.length>i && moreapp_item[i]!=null && moreapp_item[i].logo_url!=null && !moreapp_item[i].logo_url.equals("")){
			new ThreadDownloadImage(moreapp_item[i].logo_url,mGame){
				@Override
				public void F_DownloadFinish(Texture tr_image, String link2) {
					try{
						// F_DisposeScreen sets aTextureTemp to null, so a null list means the
						// screen is gone and this texture is disposed here instead.
						if(aTextureTemp!=null){
							if(tr_image!=null)aTextureTemp.add(tr_image);
							if(moreapp_item!=null && moreapp_item.length>i && moreapp_item[i]!=null){
								if(tr_image!=null)moreapp_item[i].F_SetLogo(new TextureRegion(tr_image),width,height);
								// The chain goes on even when tr_image is null, so one failed logo
								// does not stop the later ones.
								if(i<moreapp_item.length-1)F_DownloadLogo(i+1,width,height);
							}
						}else if(tr_image!=null)tr_image.dispose();
					}catch(Exception ex){
					}
				}
			}.start();
		}else if(moreapp_item!=null && i<moreapp_item.length-1)F_DownloadLogo(i+1,width,height);
	}
	public void F_GetMoreApp() {
			try {
				Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {
					@Override
					public void handleHttpResponse(Net.HttpResponse httpResponse) {
						// Only status 200 is parsed; any other code leads to the try-again UI.
						if (httpResponse.getStatus().getStatusCode() == 200) {
							try {
								String str = httpResponse.getResultAsString();
								XmlReader xmlReader = new XmlReader();
								XmlReader.Element xml_MoreApp = xmlReader.parse(str);
								try{
									// The expected structure is root, then MOREAPP, then APP
									// children; a missing MOREAPP throws on the next line and is
									// reported as a failure.
									XmlReader.Element xml_MoreApp2 = xml_MoreApp.getChildByName("MOREAPP");
									Array<XmlReader.Element> xml_moreapp = xml_MoreApp2.getChildrenByName("APP");
									if(xml_moreapp!=null&&xml_moreapp.size>0)F_ShowMoreApp(xml_moreapp);else F_LoadFail();
								}catch(Exception ex){
									F_LoadFail();
								}
							} catch (Exception e) {
								F_LoadFail();
							}
						} else {
							F_LoadFail();
						}
					}

					@Override
					public void failed(Throwable t) {
						F_LoadFail();
					}
					@Override
					public void cancelled() {
						F_LoadFail();
					}
				};
				// The host can be set with the moreapp.host system property.
				String host = System.getProperty("moreapp.host", "203.0.113.10");
				String linkmoreapp ="http://"+host+"/hsmoreapp?os=android&type=xml&id=pririvia.pikachu.dien.tet";
				// The OS type picks the query string; a type not matched below keeps the URL set
				// above.
				if(mGame.mOSType==MyOSType.ANDROID)linkmoreapp ="http://"+host+"/hsmoreapp?os=android&type=xml&id=pririvia.pikachu.dien.tet";
				if(mGame.mOSType==MyOSType.IOS)linkmoreapp = "http://"+host+"/hsmoreapp?os=ios&type=xml";
				if(mGame.mOSType==MyOSType.WINDOWSPHONE)linkmoreapp = "http://"+host+"/hsmoreapp?os=windowsphone&type=xml";
				if(mGame.mOSType==MyOSType.HTML)linkmoreapp = "http://"+host+"/hsmoreapp?os=android&type=xml";
				Net.HttpRequest mHttpRequest = new Net.HttpRequest("GET");
				mHttpRequest .setHeader("Content-Type", "application/xml;charset='UTF-8'");
				mHttpRequest .setUrl(linkmoreapp);
				Gdx.net.sendHttpRequest(mHttpRequest,httpResponseListener);
			} catch (Exception e) {
				F_LoadFail();
			}
	}
	public void F_LoadFail(){
		try{
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					// The try-again button and error label are each built once; later failures
					// only add them to the group again.
					if(mib_tryagain==null){
						mib_tryagain = new MyImageButton(tr_tryagain,tr_tryagaintouch);
						mib_tryagain.setOriginCenter();
						mib_tryagain.setTransform(true);
						mib_tryagain.setScale(mGame.mScale);
						mib_tryagain.setPositionCenter(mGame.mCameraWidth/2.f, mGame.mCameraHeight/2.f);
						mib_tryagain.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								// The spinner comes back while the new request runs; the error
								// label stays until F_ShowMoreApp or F_LoadFail handles it.
								if(mib_tryagain!=null)mib_tryagain.remove();
								if(mGroup!=null && i_loading!=null)mGroup.addActor(i_loading);
								F_GetMoreApp();
							}
						});
					}
					if(l_error==null && bf!=null){
						Label.LabelStyle ls = new Label.LabelStyle(bf, new Color(Color.WHITE));
						l_error = new Label("Can't load data. Try again please!", ls);
						// The label sits 20 units above the top of the try-again button.
						if(mib_tryagain!=null)l_error.setPosition(mGame.mCameraWidth/2.f-l_error.getWidth()/2.f,mib_tryagain.getY()+mib_tryagain.getHeight()+20.f);
					}
					if(i_loading!=null)i_loading.remove();
					if(mGroup!=null){
						if(mib_tryagain!=null)mGroup.addActor(mib_tryagain);
						if(l_error!=null)mGroup.addActor(l_error);
					}
				}
			});
		}catch(Exception ex){
			
		}
	}
	@Override
	public void F_FinishShowAnimation() {
		
	}

	@Override
	public void F_DisposeScreen() {
		if(i_bg!=null){
			i_bg.remove();
			i_bg=null;
		}
		if(mib_tryagain!=null){
			mib_tryagain.remove();
			mib_tryagain=null;
		}
		if(l_error!=null){
			l_error.remove();
			l_error=null;
		}
		if(moreapp_item!=null && moreapp_item.length>0){
			for(int i=0;i<moreapp_item.length;i++){
				try{
					moreapp_item[i].F_Dispose();
					moreapp_item[i].clear();
					moreapp_item[i].remove();
					moreapp_item[i]=null;
				}catch(Exception ex){
					// An item that throws is logged, and the loop goes on with the next one.
					Gdx.app.error("ScreenMoreApp->hide()->moreapp_item", ex.getMessage());
				}
			}
			moreapp_item=null;
		}
		if(mGroup!=null){
			mGroup.remove();
			mGroup.clear();
			mGroup=null;
		}
		if(aTextureTemp!=null && aTextureTemp.size>0){
			for(Texture t:aTextureTemp)if(t!=null)t.dispose();
			aTextureTemp.clear();
		}
		aTextureTemp = null;
	}
}
