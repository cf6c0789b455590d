/*
 * Draws one frame of a texture-region animation centred on the actor's bounds, with its own clock
 * advanced from the frame delta inside draw rather than act. The start and stop calls reset that
 * clock and choose between playing and holding the first frame. An optional total time falls back
 * to the first frame once passed, and an optional flag removes the actor from its stage when a
 * non-looping animation ends.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimationActor extends Actor {
	/**
	 * Seconds since the last start or stop, grown by the global frame delta on every draw, even
	 * while not animating.
	 */
	float stateTime = 0;
	/**
	 * Zero means no limit; any other value is the number of seconds after which the first frame is
	 * shown again.
	 */
	float totalTime = 0;
	Boolean isAnimation = false;
	Boolean removeAfterAnimate = false;
	Animation<TextureRegion> animation;

	public AnimationActor(Animation anim, float frameWidth, float frameHeight) {
		setBounds(0, 0, frameWidth, frameHeight);
		animation = anim;
		// Origin at the centre so actor-level scale and rotation pivot on the middle of the frame.
		setOrigin(frameWidth/2, frameHeight/2);
	}
	public AnimationActor(Animation anim, float x, float y, float w, float h) {
		setBounds(x, y, w, h);
		animation = anim;
	}

	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}

	public void setCenterX (float x) {
		setX(x - getWidth() / 2);
	}
	public void setCenterY (float y) {
		setY(y - getHeight() / 2);
	}
	public void setPositionCenter (float x, float y) {
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
	}

	public void F_StartAnimation() {
		stateTime = 0;
		isAnimation = true;
	}

	public void F_StopAnimation() {
		stateTime = 0;
		isAnimation = false;
	}
	public void F_SetTotalTime(float mTotalTime) {
		totalTime = mTotalTime;
	}
	public void F_SetRemoveAfterAnimate(Boolean isRemove) {
		removeAfterAnimate = isRemove;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		try {
			if (animation != null && animation.getKeyFrames() != null && animation.getKeyFrames().length > 0) {
				// Gdx.graphics.getDeltaTime() is used instead of act's delta, so the clock only
				// runs while the actor is drawn.
				stateTime += Gdx.graphics.getDeltaTime();
				TextureRegion tr;
				if (isAnimation) {
					// once the total time has elapsed, fall back to the first frame
					if (totalTime != 0 && stateTime > totalTime) {
						tr = animation.getKeyFrames()[0];
					} else {
						tr = animation.getKeyFrame(stateTime);
					}
				}
				else{
					tr =animation.getKeyFrames()[0];
				}
				// Checked whether or not the animation is playing, because stateTime keeps
				// growing; for 10 frames of 0.1 s in a non-looping mode the actor is removed after
				// 1 s.
				if (removeAfterAnimate && animation.isAnimationFinished(stateTime)) {
					tr = null;
					this.remove();
				}
				if (tr != null) {
					// The region is drawn at its own pixel size, not the actor's width and height,
					// centred on the actor centre, with its origin at the region centre so scale
					// and rotation turn about it.
					batch.draw(tr, getCenterX() - tr.getRegionWidth() / 2, getCenterY() - tr.getRegionHeight() / 2, tr.getRegionWidth() / 2, tr.getRegionHeight() / 2, tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
				}
			}
		}
		catch (Exception e) {

		}
	}
}
