/*
 * Base for screens whose content lives in one transformable Group placed on mGame.mStage. The
 * constructor builds the group and calls F_InitScreen. show records the screen type, calls
 * F_Showing, and places the group off-screen or transparent by mGame.mScreenAnimationType. It then
 * adds the group and animates it in over 0.5 s before F_FinishShowAnimation. hide animates it out,
 * removes it and disposes the screen unless setAcceptReopen(true) was called.
 */
package ralvavio.pririvia.commons;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class MyScreen implements Screen{

	public MyGame mGame;
	public ScreenType mScreenType;
	public Group mGroup;
	
	public Boolean isFinishShowAnimation = false;
	
	/**
	 * While false, hide ends with dispose, so the screen cannot be shown again.
	 */
	private Boolean acceptReopen = false;
	
	public MyScreen(MyGame aGame) {
		mGame = aGame;
		if(mGroup == null){
			mGroup = new Group();
			mGroup.setTransform(true);
			
			try {
				// This runs inside the base constructor, before subclass field initializers.
				// Exceptions are printed and swallowed, leaving a partly built screen.
				F_InitScreen();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void show() {
		mGame.mCurrentScreen = mScreenType;
		
		F_Showing();
				
		if(mGame.mScreenAnimationType == ScreenAnimationType.Normal){
			mGroup.setPosition(0, 0);			
		} else {
			// One pixel past the camera edge keeps the group fully hidden, e.g. width 480 starts
			// at x = -481.
			if(mGame.mScreenAnimationType == ScreenAnimationType.LeftToRight)
				mGroup.setPosition(-mGame.mCameraWidth - 1, 0);
			
			if(mGame.mScreenAnimationType == ScreenAnimationType.RightToLeft)
				mGroup.setPosition(mGame.mCameraWidth + 1, 0);
			
			if(mGame.mScreenAnimationType == ScreenAnimationType.TopToBottom)
				mGroup.setPosition(0, mGame.mCameraHeight + 1);
			
			if(mGame.mScreenAnimationType == ScreenAnimationType.BottomToTop)
				mGroup.setPosition(0, -mGame.mCameraHeight - 1);
		}
		
		
		// Positioned before adding, so the group never appears at its old spot.
		mGame.mStage.addActor(mGroup);

		
		if(mGame.mScreenAnimationType != ScreenAnimationType.Normal){
			if(mGame.mScreenAnimationType == ScreenAnimationType.FadeIn){
				mGroup.setColor(1, 1, 1, 0);
				mGroup.addAction(sequence(fadeIn(0.5f), run(new Runnable() {
					@Override
					public void run() {
						F_FinishShowAnimation();
					}
				})));
			} else {
				// Slides from the start offset to the origin in 0.5 s.
				mGroup.addAction(sequence(moveTo(0, 0, 0.5f), run(new Runnable() {
					@Override
					public void run() {
						F_FinishShowAnimation();
					}
				})));
			}
		} else {
			F_FinishShowAnimation();
		}
	}

	@Override
	public void render(float delta) {
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void hide() {

		if(mGroup!=null&& mGame.mScreenAnimationType != ScreenAnimationType.Normal){
			float sX,sY;
			// Defaults to leaving rightward; each case below keeps moving in the entry direction.
			sX = mGame.mCameraWidth + 1;
			sY = 0;
			
			if(mGame.mScreenAnimationType == ScreenAnimationType.LeftToRight){
				sX = mGame.mCameraWidth + 1;
				sY = 0;
			}
			
			if(mGame.mScreenAnimationType == ScreenAnimationType.RightToLeft){
				sX = -mGame.mCameraWidth - 1;
				sY = 0;
			}
			
			if(mGame.mScreenAnimationType == ScreenAnimationType.TopToBottom){
				sX = 0;
				sY = -mGame.mCameraHeight - 1;
			}
			
			if(mGame.mScreenAnimationType == ScreenAnimationType.BottomToTop){
				sX = 0;
				sY = mGame.mCameraHeight + 1;
			}
			
			// Fade leaves in place and returns, so no slide is also queued.
			if(mGame.mScreenAnimationType == ScreenAnimationType.FadeIn){
				mGroup.addAction(sequence(fadeOut(0.5f), run(new Runnable() {
					@Override
					public void run() {
						if(mGroup!=null)mGroup.remove();
						// Removal and disposal wait until the fade ends.
						if(!acceptReopen)dispose();
					}
				})));
				return;
			}
			
			mGroup.addAction(sequence(moveTo(sX, sY, 0.5f), run(new Runnable() {
				@Override
				public void run() {
					if(mGroup!=null)mGroup.remove();
					
					if(!acceptReopen)dispose();
				}
			})));
		} else {
			// Normal screens are removed and disposed immediately.
			if(mGroup!=null)mGroup.remove();
	
			if(!acceptReopen)dispose();
		}
	}

	public abstract void F_InitScreen();
	
	public void F_Showing(){}
	
	public abstract void F_FinishShowAnimation();
	
	public void setAcceptReopen(Boolean enabled){
		acceptReopen = enabled;
	}

	@Override
	public void dispose() {
		if(mGroup!=null){
			mGroup.remove();
			// Nulled so later hide or dispose calls skip the group.
			mGroup = null;
		}
		
		try {
			F_DisposeScreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public abstract void F_DisposeScreen();
}
