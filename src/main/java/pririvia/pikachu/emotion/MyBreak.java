/*
 * Actor for one tinted, randomly rotated and scaled piece that starts at a random x along the top
 * edge and falls, zigzagging sideways, until it drops below the bottom and removes itself.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Random;

public class MyBreak extends Actor {
	
	float time;
	float timedelay = 0f;
	Vector2 pos;
	Color color;
	TextureRegion tr;
	float mx;
	
	public MyBreak(TextureRegion trbreak, float CameraWidth, float CameraHeight,
			Color c) {
		super();
		tr = trbreak;
		trbreak.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		color = c;
		// CameraWidth must be at least 1, or nextInt throws.
		mx = new Random().nextInt((int)CameraWidth);
		pos = new Vector2(new Random().nextInt(10), new Random().nextInt(30) - 60);
		// The step vector pos is covered once every time seconds, so the speed is 150 to 349 units
		// per second; pos (4,-45) at speed 200 gives a time of about 0.23.
		time = pos.dst(0, 0) / (150 + new Random().nextInt(200));
		setBounds(mx, CameraHeight, tr.getRegionWidth(), tr.getRegionHeight());
		setOrigin(tr.getRegionWidth()/2f, tr.getRegionHeight()/2f);
		setRotation(new Random().nextInt(360));
		setScale(0.5f + new Random().nextInt(10)/10f);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		timedelay += delta;
		if (timedelay >= time){
			timedelay = 0f;
			// Flips the horizontal direction every time seconds, which gives the zigzag.
			pos.x = -1 * pos.x;
			}
		Vector2 vnew = pos.cpy().scl(delta/(time));
		setPosition(getX() + vnew.x, getY() + vnew.y);
		if (getY() < -getHeight()) {
			remove();
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (tr == null || color == null) {
			return;
		}
		batch.setColor(color);
		batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
		batch.setColor(1, 1, 1, 1);
	}
	
}
