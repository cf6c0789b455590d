package ralvavio.pririvia.commons;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Progress and result of an image load; onLoaded gets null when the load failed.
 */
public interface LoadImageListenner {
	public void onLoading(double amount);
	public void onLoaded(Pixmap pixmap);
}
