/*
 * Draws a selectable tile actor from an icon, a normal or touched frame and an optional border,
 * and runs five stars round its edge while it is checked or isShowStar is set. act moves a
 * distance along the perimeter each frame and turns it into five trailing points through
 * getStarPosition. draw then renders a star at each point that is not null. The scale setters keep
 * the perimeter length star_s in step with the scaled size, so act and getStarPosition see the
 * same scale.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Pikachu  extends Actor{
	public int id = 1;
	TextureRegion tr_icon;
	TextureRegion tr_normal;
	TextureRegion tr_touch;
	/**
	 * Selects the touched frame and border in draw and, like isShowStar, turns the star run on in
	 * act and draw; both are boxed Booleans, so a null value would throw in those checks.
	 */
	public Boolean isCheck = false;
	public Boolean isShowStar = false;
	public Pikachu(int id,TextureRegion tr_icon,TextureRegion tr_normal, TextureRegion tr_touch,float w,float h)
	{
		// Starts at -70,-70 until positioned. star_s here is the unscaled perimeter 2w+2h, which
		// holds because a new actor has scale 1; for w = h = 100 it is 400.
		this.setBounds(-70, -70, w, h);
		this.id = id;
		this.tr_icon = tr_icon;
		this.tr_normal = tr_normal;
		this.tr_touch = tr_touch;
		star_s = this.getWidth() * 2 + this.getHeight() * 2;
	}
	public MyCell cell;
	TextureRegion tr_touchborder;
	TextureRegion tr_star;
	/**
	 * Latest star positions from act; they stay null until act has run with the stars on, and draw
	 * skips any that are null.
	 */
	MyPosition star_mp1;
	MyPosition star_mp2;
	MyPosition star_mp3;
	MyPosition star_mp4;
	MyPosition star_mp5;
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isCheck || isShowStar)
		{
			// The lead star moves by speed on each call, not by delta, so its rate follows the
			// frame rate.
			star_s_tam1 += speed;
			// Past the full perimeter the lead restarts at distance 0, the top-left corner, and
			// the overshoot is dropped.
			if(star_s_tam1 > star_s)
			{
				star_s_tam1 = 0;
			}
			star_mp1 = getStarPosition(star_s_tam1);
			// Each following star trails the one before by its star_into gap, and a negative
			// distance wraps by adding the perimeter. With star_s 400 and star_s_tam1 8, star 2
			// gets 8 - 15 = -7, wrapped to 393, then star 3 gets 383, star 4 gets 373 and star 5
			// gets 368.
			star_s_tam2 = star_s_tam1 - star_into2;
			if(star_s_tam2 < 0)
			{
				star_s_tam2 = star_s + star_s_tam2;
			}
			star_mp2 = getStarPosition(star_s_tam2);
			star_s_tam3 = star_s_tam2 - star_into3;
			if(star_s_tam3 < 0)
			{
				star_s_tam3 = star_s + star_s_tam3;
			}
			star_mp3 = getStarPosition(star_s_tam3);
			star_s_tam4 = star_s_tam3 - star_into4;
			if(star_s_tam4 < 0)
			{
				star_s_tam4 = star_s + star_s_tam4;
			}
			star_mp4 = getStarPosition(star_s_tam4);
			star_s_tam5 = star_s_tam4 - star_into5;
			if(star_s_tam5 < 0)
			{
				star_s_tam5 = star_s + star_s_tam5;
			}
			star_mp5 = getStarPosition(star_s_tam5);
		}
	}
	/**
	 * Distances of the five stars along the perimeter and the gaps between neighbours, in scaled
	 * pixels.
	 */
	float star_s_tam1 = 0, star_s_tam2 = 0,star_s_tam3 = 0,star_s_tam4 = 0,star_s_tam5 = 0,
			star_into2 = 15,star_into3 = 10,star_into4 = 10,star_into5 = 5;
			
	/**
	 * Scaled perimeter length, set by the constructor and by every scale setter.
	 */
	float star_s;
	float speed = 4;
	/**
	 * Maps a distance s, measured clockwise from the top-left corner, onto the scaled border. The
	 * top edge runs left to right, the right edge top to bottom, the bottom edge right to left and
	 * the left edge bottom to top, each half the scaled size from getCenterX/getCenterY. A
	 * negative s matches no case and returns null, and s beyond star_s gives the top-left corner.
	 */
	public MyPosition getStarPosition(float s)
	{
		MyPosition mp = null;
		float x,y;
		if(s >= 0 && s < this.getWidth() * this.getScaleX())
		{
			y = this.getCenterY() + this.getHeight() * this.getScaleY()/ 2;
			x = (this.getCenterX() - this.getWidth() * this.getScaleX()/ 2 + s);
			mp = new MyPosition(x,y);
		}
		else if(s >= this.getWidth() * this.getScaleX() && s < this.getWidth() *this.getScaleX()
				+  this.getHeight() * this.getScaleY())
		{
			x = this.getCenterX() + this.getWidth() * this.getScaleX()/ 2;
			y = this.getCenterY() + this.getHeight() * this.getScaleY()/ 2 - (s -this.getWidth() * this.getScaleX()) ;
			mp = new MyPosition(x, y);
		}
		else if(s >= this.getWidth() * this.getScaleX()+  this.getHeight() * this.getScaleY() 
				&& s <  this.getWidth() *this.getScaleX() * 2
				+  this.getHeight() * this.getScaleY())
		{
			y = this.getCenterY() - this.getHeight() * this.getScaleY()/ 2;
			// On the bottom edge x counts back from the right: star_s - s - H is W at the start of
			// this edge and 0 at its end, where W and H are the scaled sizes.
			x = this.getCenterX() - this.getWidth() * this.getScaleX()/ 2 +(star_s - s - this.getHeight() * this.getScaleY());
			mp = new MyPosition(x,y);
		}
		else if(s >=  this.getWidth() *this.getScaleX() * 2
				+ this.getHeight() * this.getScaleY()
				&& s <= star_s)
		{
			x = this.getCenterX() - this.getWidth() * this.getScaleX()/ 2;
			// On the left edge y climbs from the bottom by how far s is past the first three
			// edges, and reaches the top at s = star_s.
			y = this.getCenterY()  - this.getHeight() * this.getScaleY()/ 2 + (s - ( this.getWidth() *this.getScaleX() * 2+ this.getHeight() * this.getScaleY())) ;
			mp = new MyPosition(x,y);
		}
		else if(s > star_s)
		{
			y = this.getCenterY() + this.getHeight() * this.getScaleY()/ 2;
			x = (this.getCenterX() - this.getWidth() * this.getScaleX()/ 2 + 0);
			mp = new MyPosition(x,y);
		}
		return mp;
	}
	@Override
	public void setScaleX(float scaleX) {
		super.setScaleX(scaleX);
		// Only the perimeter is recomputed; the current progress and gaps keep their old lengths.
		star_s = this.getWidth() * this.getScaleX() * 2 + this.getHeight() * this.getScaleY() * 2;
	}
	@Override
	public void setScaleY(float scaleY) {
		super.setScaleY(scaleY);
		star_s = this.getWidth() * this.getScaleX() * 2 + this.getHeight() * this.getScaleY() * 2;
	}
	@Override
	public void setScale(float scaleXY) {
		// Ratio of the new scale to the old one, used to rescale progress and gaps; going from
		// scale 1 to 0.5 gives f = 0.5, so the gap of 15 becomes 7.5. When the old scale is 0 the
		// new scale is used as the ratio.
		float f = this.getScaleX() != 0 ? scaleXY / this.getScaleX() : scaleXY;
		super.setScale(scaleXY);
		star_s = this.getWidth() * this.getScaleX() * 2 + this.getHeight() * this.getScaleY() * 2;
		// Only this setter also multiplies the current progress and the star gaps by the change in scale.
		star_s_tam1 *= f; star_s_tam2 *= f;star_s_tam3 *= f;star_s_tam4 *= f;star_s_tam5 *= f;
		star_into2 *= f;star_into3 *= f;star_into4 *= f;star_into5 *= f;
	}
	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		star_s = this.getWidth() * this.getScaleX() * 2 + this.getHeight() * this.getScaleY() * 2;
	}
	public void setCell(MyCell c)
	{
		cell = c;
	}
	public void setTouchBorder(TextureRegion tr)
	{
		tr_touchborder = tr;
	}
	public TextureRegion getTouchBorder()
	{
		return tr_touchborder;
	}
	public void setStar(TextureRegion tr)
	{
		tr_star = tr;
	}
	public TextureRegion getStar()
	{
		return tr_star;
	}
	public void setPositionCenter(float x, float y)
	{
		this.setPosition(x - this.getWidth() / 2, y - this.getHeight() / 2);
	}
	public float getCenterX()
	{
		return this.getX() + this.getWidth() / 2;
	}
	public float getCenterY()
	{
		return this.getY() + this.getHeight() / 2;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(tr_icon != null)
		{
			// The icon is inset 5 pixels on each side, so it is 10 pixels smaller than the frame,
			// and it scales and rotates about its own centre.
			batch.draw(tr_icon, getCenterX() - this.getWidth() / 2 + 5,
					getCenterY() - this.getHeight() / 2 + 5,
					(this.getWidth() - 10) / 2, (this.getHeight() - 10) / 2,
					(this.getWidth() - 10), (this.getHeight() - 10), getScaleX(), getScaleY(),
					this.getRotation());
		}
		// An unchecked tile shows the normal frame; a checked tile shows the touched frame with
		// the border drawn over it.
		if(!isCheck)
		{
			if(tr_normal != null)
			{
				batch.draw(tr_normal, getCenterX() - this.getWidth() / 2,
						getCenterY() - this.getHeight() / 2,
						(this.getWidth()) / 2, (this.getHeight()) / 2,
						(this.getWidth()), (this.getHeight()), getScaleX(), getScaleY(),
						this.getRotation());
			}
		}
		else 
		{
			if(tr_touch != null)
			{
				batch.draw(tr_touch, getCenterX() - this.getWidth() / 2,
						getCenterY() - this.getHeight() / 2,
						(this.getWidth()) / 2, (this.getHeight()) / 2,
						(this.getWidth()), (this.getHeight()), getScaleX(), getScaleY(),
						this.getRotation());
			}
			if(tr_touchborder != null)
			{
				batch.draw(tr_touchborder, getCenterX() - this.getWidth() / 2,
						getCenterY() - this.getHeight() / 2,
						(this.getWidth()) / 2, (this.getHeight()) / 2,
						(this.getWidth()), (this.getHeight()), getScaleX(), getScaleY(),
						this.getRotation());
			}
		}
		
		
		if(isCheck || isShowStar)
		{
			if(tr_star != null )
			{
				// Each star is centred on its point, and the trailing stars shrink in turn to 1,
				// 0.8, 0.6, 0.4 and 0.2 times the actor's scale.
				if(star_mp1 != null)
				batch.draw(tr_star, star_mp1.x - tr_star.getRegionWidth() / 2f,
						star_mp1.y - tr_star.getRegionHeight() / 2f,
						tr_star.getRegionWidth() / 2f, tr_star.getRegionHeight() / 2f,
						tr_star.getRegionWidth(), tr_star.getRegionHeight(), getScaleX(), getScaleY(),
						this.getRotation());
				if(star_mp2 != null)
					batch.draw(tr_star, star_mp2.x - tr_star.getRegionWidth() / 2f,
							star_mp2.y - tr_star.getRegionHeight() / 2f,
							tr_star.getRegionWidth() / 2f, tr_star.getRegionHeight() / 2f,
							tr_star.getRegionWidth(), tr_star.getRegionHeight(), 0.8f*getScaleX(), 0.8f*getScaleY(),
							this.getRotation());
				if(star_mp3 != null)
					batch.draw(tr_star, star_mp3.x - tr_star.getRegionWidth() / 2f,
							star_mp3.y - tr_star.getRegionHeight() / 2f,
							tr_star.getRegionWidth() / 2f, tr_star.getRegionHeight() / 2f,
							tr_star.getRegionWidth(), tr_star.getRegionHeight(), 0.6f*getScaleX(), 0.6f*getScaleY(),
							this.getRotation());
				if(star_mp4 != null)
					batch.draw(tr_star, star_mp4.x - tr_star.getRegionWidth() / 2f,
							star_mp4.y - tr_star.getRegionHeight() / 2f,
							tr_star.getRegionWidth() / 2f, tr_star.getRegionHeight() / 2f,
							tr_star.getRegionWidth(), tr_star.getRegionHeight(), 0.4f*getScaleX(), 0.4f*getScaleY(),
							this.getRotation());
				if(star_mp5 != null)
					batch.draw(tr_star, star_mp5.x - tr_star.getRegionWidth() / 2f,
							star_mp5.y - tr_star.getRegionHeight() / 2f,
							tr_star.getRegionWidth() / 2f, tr_star.getRegionHeight() / 2f,
							tr_star.getRegionWidth(), tr_star.getRegionHeight(), 0.2f*getScaleX(), 0.2f*getScaleY(),
							this.getRotation());
			}
		}
		
	}
	/**
	 * Only clears references; the textures behind these regions are not disposed here.
	 */
	public void dispose() {
		tr_icon = null ;
		tr_normal = null;
		tr_star = null;
		tr_touch = null;
		tr_touchborder = null;
		star_mp1 = null;
		star_mp2 = null;
		star_mp3 = null;
		star_mp4 = null;
		star_mp5 = null;
	}
}
