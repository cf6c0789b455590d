/*
 * Base libGDX game that sets up a camera and two stretched stages sharing one virtual size, draws
 * them each frame, and hands game-specific setup, per-frame work and cleanup to subclass hooks.
 * create builds the stages and game options before calling F_OnCreateGame. render draws the
 * current screen, then both stages, then runs F_OnRenderGame. dispose calls F_OnDisposeGame before
 * releasing assets and stages. Key-up events on either stage are first offered to a single
 * replaceable listener.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import pririvia.pikachu.emotion.ScreenMenu;

public abstract class MyGame extends Game {
	public GameState mGameState;
	public OrthographicCamera camera;
	public Stage mStage;
	public Stage mStage2;
	
	public  MyAssetManager mAssetManager;
	public ScreenType mCurrentScreen=ScreenType.Splash;
    public ScreenMenu mScreenMenu;
    public ScreenAnimationType mScreenAnimationType=ScreenAnimationType.Normal;
	public ShaderProgram mShaderProgram1;
	public ShaderProgram mShaderProgram2;
    public MyAudioManager mAudioManager;
	
    public GameOption mGameOption;
    public float ads_timedelay=0;

	public MyOSType mOSType;
	
	public float mCameraWidth;
	public float mCameraHeight;
	public float mScaleX;
	public float mScaleY;
	public float mScale;
	public Leaderboard mLeaderboard;
	/**
	 * mScale takes the smaller of the two axis scales, so uniformly scaled content fits both ways;
	 * for example, scalex 1.5 and scaley 1.2 give mScale 1.2.
	 */
	public MyGame(MyOSType mOSType, float camera_width, float camera_height, float scalex, float scaley, Leaderboard leaderboard)
	{
		this.mOSType=mOSType;
		this.mCameraWidth=camera_width;
		this.mCameraHeight=camera_height;
		this.mScaleX=scalex;
		this.mScaleY=scaley;
		if(scalex>scaley)
		{
			this.mScale=scaley;
		}
		else
		{
			this.mScale=scalex;
		}
		
		this.mLeaderboard=leaderboard;
	}


	@Override
	public void create() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, mCameraWidth, mCameraHeight);
		// The listener is called before the stage's own key handling. Any exception it throws is
		// printed and swallowed, so the default handling still runs; a null listener simply skips
		// straight to it.
		mStage = new Stage(new StretchViewport(mCameraWidth, mCameraHeight))
	    {
			 @Override
		public boolean keyUp(int keyCode) {

				 try {
			        	if(mKeyUpListener!=null)
			        	{
				        	mKeyUpListener.onKeyUp(keyCode);	
			        	}
			        } catch (Exception e) {
		
							e.printStackTrace();
					
					}	      
				return super.keyUp(keyCode);
			}

	    };
	    
		mStage2 = new Stage(new StretchViewport(mCameraWidth, mCameraHeight))
	    {
			 @Override
		public boolean keyUp(int keyCode) {

				 try {
			        	if(mKeyUpListener!=null)
			        	{
				        	mKeyUpListener.onKeyUp(keyCode);	
			        	}
			        } catch (Exception e) {
		
							e.printStackTrace();
					
					}	      
				return super.keyUp(keyCode);
			}

	    };

	    
		// Only mStage is made the input processor here. Catching the back key makes it arrive as
		// an ordinary key event instead of closing the app, so the listener can handle it.
		Gdx.input.setInputProcessor(mStage);
		Gdx.input.setCatchBackKey(true);
	    // Options exist before the subclass hook runs, since the audio manager reads the sound
	    // setting on every effect it plays.
	    mGameOption=new GameOption();
	    F_OnCreateGame();
	}

	abstract public void F_OnCreateGame();
	public abstract void F_OnRenderGame();
	public abstract void F_OnDisposeGame();


	@Override
	public void render() {
		super.render();
		float t=Gdx.graphics.getDeltaTime();
		
		
		// Counts down by frame time and clamps at zero; for example, 0.01 left minus a 0.016 s
		// frame gives -0.006, which is stored as 0.
		ads_timedelay-=t;
		if(ads_timedelay<0)
		{
			ads_timedelay=0;
		}


		 Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		 // mStage2 acts and draws after mStage, so it appears on top; F_OnRenderGame runs after
		 // both.
		 mStage.act(t);
		 mStage.draw();
		 mStage2.act(t);
		 mStage2.draw();
		F_OnRenderGame();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

		// Both viewports stretch the fixed virtual size to the new window, so logical coordinates
		// stay the same at any window size.
		this.mStage.getViewport().update(width, height);
		this.mStage2.getViewport().update(width, height);
		
	}

	/**
	 * A null argument resets the type to Normal rather than storing null.
	 */
	public void F_SetScreenAnimationType(ScreenAnimationType sat)
	{
		if(sat!=null)
		{
			mScreenAnimationType=sat;
		}
		else
		{
			mScreenAnimationType=ScreenAnimationType.Normal;
		}
	}
	
	public void F_Exit()
	{
        // Posting defers the exit to the render thread after the current frame, so this can be
        // called from any thread.
        Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				 
				Gdx.app.exit();
				
			}
        	
        });
	}
	KeyUpListener mKeyUpListener;
	@Override
	public void dispose() {
		// Each release step has its own try/catch, so a failure in one still lets the later ones
		// run. The subclass hook runs before assets and stages are freed.
		super.dispose();
		

		try {
			F_OnDisposeGame();
		} catch (Exception e) {
	
				e.printStackTrace();
		
		}	    
		
		

		try {
			if (mAssetManager != null) {
				mAssetManager.F_Dispose();
				mAssetManager=null;
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
		
		try {
        	if(mStage!=null)
        	{
	        	mStage.dispose();
	        	mStage=null;
        	}
        } catch (Exception e) {
	

					e.printStackTrace();
			
			}
        
        try {
        	if(mStage2!=null)
        	{
	        	mStage2.dispose();
	        	mStage2=null;
        	}
        } catch (Exception e) {
	

					e.printStackTrace();
			
			}
        
        try {
        	if(mKeyUpListener!=null)
        	{
	        	mKeyUpListener=null;
        	}
        } catch (Exception e) {
	

					e.printStackTrace();
			
			}    
	}
	   
	    public void F_SetKeyUpListener(KeyUpListener listener)
	    {
	    	mKeyUpListener=listener;
	    }
}
