/*
 * Wraps ImageButton so a button is built straight from texture regions and has centre-based
 * positioning helpers; setTransform(true) lets scale and rotation actions render on it.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An ImageButton built from regions: up, down and, for toggles, checked. It is transformed, so
 * scale actions show.
 */
public class MyImageButton extends ImageButton {

	public MyImageButton(TextureRegion up, TextureRegion down) {
		super(new TextureRegionDrawable(up), new TextureRegionDrawable(down));
		setTransform(true);
	}

	public MyImageButton(TextureRegion up, TextureRegion down, TextureRegion checked) {
		super(new TextureRegionDrawable(up), new TextureRegionDrawable(down), new TextureRegionDrawable(checked));
		setTransform(true);
	}

	public void setOriginCenter() {
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	/**
	 * The result depends on the current size, so call it after the size is set; for a 100x60
	 * button, (640, 360) puts its corner at (590, 330).
	 */
	public void setPositionCenter(float x, float y) {
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
	}

	/**
	 * Reads the centre from the current position and size, so it follows any move made after
	 * setPositionCenter.
	 */
	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}
}
