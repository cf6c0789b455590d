/*
 * Game entry point built on MyGame. On creation it loads assets once and installs a back-key
 * handler that moves between screens according to the current one. The first time, it also shows
 * the menu with a fade-in. The render and dispose hooks do nothing.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.Gdx;

import ralvavio.pririvia.commons.KeyUpListener;
import ralvavio.pririvia.commons.Leaderboard;
import ralvavio.pririvia.commons.MyAssetManager;
import ralvavio.pririvia.commons.MyGame;
import ralvavio.pririvia.commons.MyOSType;
import ralvavio.pririvia.commons.ScreenAnimationType;

public class MyGdxGame extends MyGame {
    MySpine msWin;

    public MyGdxGame(MyOSType mOSType, float mCameraWidth, float mCameraHeight,
                     float mScaleX, float mScaleY, Leaderboard mLeaderboard) {
        super(mOSType, mCameraWidth, mCameraHeight, mScaleX, mScaleY, mLeaderboard);
    }

    @Override
    public void F_OnCreateGame() {
        // Guarded so a repeated create call reuses the loaded assets instead of loading them
        // again.
        if (mAssetManager == null) {
            mAssetManager = new MyAssetManager(this);
            mAssetManager.F_Load();
        }

        // Back on the menu quits the app; on Level, MoreApp, Help and Ranking it returns to the
        // menu, with a touch sound only for MoreApp and Ranking; any other screen value is
        // ignored.
        F_SetKeyUpListener(new KeyUpListener() {
            @Override
            public void onKeyUp(int keyCode) {
                if (keyCode == com.badlogic.gdx.Input.Keys.BACK) {
                    switch (mCurrentScreen) {
                        case Menu:
                            Gdx.app.exit();
                            break;

                        case Level:
                            setScreen(mScreenMenu);
                            break;

                        case Play:
                            ((ScreenPlay) getScreen()).f_back();
                            break;

                        case MoreApp:
                            mAudioManager.playTouchSound();
                            setScreen(mScreenMenu);
                            break;

                        case Help:
                            setScreen(mScreenMenu);
                            break;
                        case Ranking:
                            mAudioManager.playTouchSound();
                            setScreen(mScreenMenu);
                            break;
                    }
                }
            }
        });

        if (mScreenMenu == null) {
            // Set before setScreen so the animation type is in place when the menu is first shown.
            F_SetScreenAnimationType(ScreenAnimationType.FadeIn);
            mScreenMenu = new ScreenMenu(this);
            setScreen(mScreenMenu);
        }
    }

    @Override
    public void F_OnRenderGame() {

    }

    @Override
    public void F_OnDisposeGame() {

    }
}
