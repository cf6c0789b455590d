package ralvavio.pririvia.commons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class MoreAppItemH extends Group {
	public TextureRegion t_icon_logo;
	public Image i_icon_logo;
	public Label l_name;

	public String packagename;
	public String logo_url;

	/**
	 * A group for one listed app: a wrapped, centred black name label, plus a 160 by 160 logo
	 * added later by F_SetLogo. It keeps the package name and logo URL for the caller, and a given
	 * click listener is attached to the whole group.
	 */
	public MoreAppItemH(String name, String packagename_, String logo, BitmapFont font, float w, float h, AppClickListenner acl) {
		this.setSize(w, h);
		packagename = packagename_;
		logo_url = logo;
		Label.LabelStyle ls = new Label.LabelStyle(font, Color.BLACK);
		l_name = new Label(name, ls);
		l_name.setWidth(w-20);
		l_name.setAlignment(Align.center);
		l_name.setWrap(true);
		// The label top sits 190 below the group top, beneath the logo, which spans from h - 170
		// to h - 10.
		l_name.setPosition(10, h-190-l_name.getHeight());
		this.addActor(l_name);
		if (acl != null)
			this.addListener(acl);
	}
	public void F_SetLogo(TextureRegion tr, float w, float h) {
		try {
			t_icon_logo = tr;
			t_icon_logo.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			i_icon_logo = new Image(t_icon_logo);
			// Touch is disabled so clicks on the logo reach the group's listener.
			i_icon_logo.setTouchable(Touchable.disabled);
			i_icon_logo.setSize(160, 160);
			if (i_icon_logo != null) {
				// Centres the logo horizontally and leaves a 10 pixel gap at the top.
				i_icon_logo.setPosition(w/2 - i_icon_logo.getWidth()/2, h - i_icon_logo.getHeight() - 10);
				this.addActor(i_icon_logo);
			}
		}
		catch (Exception e) {

		}
	}
	/**
	 * Removes both children and disposes the logo's whole texture, so that texture must not back
	 * any region still in use elsewhere.
	 */
	public void F_Dispose() {
		if (i_icon_logo != null) {
			i_icon_logo.remove();
			i_icon_logo = null;
		}
		if (l_name != null) {
			l_name.remove();
			l_name = null;
		}
		logo_url = null;
		packagename = null;
		if (t_icon_logo != null) {
			if (t_icon_logo.getTexture() != null)
				t_icon_logo.getTexture().dispose();
			t_icon_logo = null;
		}
	}
}
