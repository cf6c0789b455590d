/*
 * Shows the pause/exit panel that slides down over the play screen: an optional background copy, a
 * side strip and a scaled body with yes and no buttons. f_show acts only while the game state is
 * isPlay and the timer exists. It then switches the state to isPause, pauses the timer, slides the
 * panel from just above the screen to y 0 and shows a banner ad. No slides the panel back up,
 * removes it and resumes the timer if the game is still paused. Yes hides the banner and goes
 * straight to the menu screen.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ralvavio.pririvia.commons.GameState;
import ralvavio.pririvia.commons.Leaderboard;
import ralvavio.pririvia.commons.MyAssetManager;
import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyImageButton;

public class GroupPause extends Group {
    MyImage mibgleft, mi;
    MyImageButton mib_no;

    public GroupPause(final ScreenPlay screenPlay) {
        // Starts one unit above the camera top, fully off screen; f_show and f_hide slide between
        // here and y 0.
        setBounds(0, screenPlay.mGame.mCameraHeight + 1, screenPlay.mGame.mCameraWidth, screenPlay.mGame.mCameraHeight);

        this.screenPlay = screenPlay;

        // The background copy is added only when the play screen supplies tbg.
        if (screenPlay.tbg != null) {
            mi = new MyImage(screenPlay.tbg);
            mi.setBounds(0, 0, screenPlay.mGame.mCameraWidth, screenPlay.mGame.mCameraHeight);
            addActor(mi);
        }

        mibgleft = new MyImage(screenPlay.mGame.mAssetManager.getTexture(MyAssetManager.ptt_bg_pause));
        // The strip keeps its texture width scaled by mScale but always spans the full camera
        // height.
        mibgleft.setSize(mibgleft.getWidth() * screenPlay.mGame.mScale, screenPlay.mGame.mCameraHeight);
        addActor(mibgleft);

        Group groupBody = new Group();
        // With the origin at the center and scale mScale, x = 110×mScale − 110 puts the scaled
        // body's left edge at 0, over the strip; e.g. mScale 1.5 gives x 55 and left edge 55 + 110
        // − 165 = 0. The y value centers a 720-tall box vertically.
        groupBody.setBounds(screenPlay.mGame.mScale * 220 / 2 - 220 / 2, screenPlay.mGame.mCameraHeight / 2 - 720 / 2, 220, 720);
        groupBody.setTransform(true);
        groupBody.setOrigin(groupBody.getWidth() / 2, groupBody.getHeight() / 2);
        groupBody.setScale(screenPlay.mGame.mScale);

        MyImage mititle = new MyImage(screenPlay.mGame.mAssetManager.getIcons().findRegion("bexit"));
        mititle.setPositionCenter(groupBody.getWidth() / 2, 540);
        mititle.setOriginCenter();

        mib_no = new MyImageButton(screenPlay.mGame.mAssetManager.getIcons().findRegion("b_no_touch"), screenPlay.mGame.mAssetManager.getIcons().findRegion("b_no"));
        MyImageButton mib_yes = new MyImageButton(screenPlay.mGame.mAssetManager.getIcons().findRegion("b_yes_touch"), screenPlay.mGame.mAssetManager.getIcons().findRegion("b_yes"));

        // Design coordinates inside the 220x720 body: title at 540, yes at 380 and no at 195, all
        // centered horizontally.
        mib_yes.setPositionCenter(groupBody.getWidth() / 2, 380);
        mib_no.setPositionCenter(groupBody.getWidth() / 2, 195);

        mib_yes.setOriginCenter();
        mib_no.setOriginCenter();

        mib_yes.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                event.getTarget().setTouchable(Touchable.disabled);

                screenPlay.mGame.mAudioManager.playTouchSound();
                if (screenPlay.mGame.mLeaderboard != null) {
                    // Hides the banner shown by f_show before leaving; the panel itself is not
                    // hidden on this path.
                    screenPlay.mGame.mLeaderboard.F_HideADS(Leaderboard.ADSType.Banner);
                }
                screenPlay.mGame.setScreen(screenPlay.mGame.mScreenMenu);
            }
        });

        mib_no.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                event.getTarget().setTouchable(Touchable.disabled);

                screenPlay.mGame.mAudioManager.playTouchSound();
                // f_hide resumes the timer once the slide-out ends.
                f_hide();
            }
        });

        groupBody.addActor(mib_yes);
        groupBody.addActor(mib_no);
        groupBody.addActor(mititle);

        addActor(groupBody);
    }

    public void f_hide() {
        // Dropping any running slide-in keeps the two move actions from fighting over the
        // position.
        clearActions();
        addAction(Actions.sequence(Actions.moveTo(0, screenPlay.mGame.mCameraHeight + 1, 0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        remove();

                        // pause
                        if (screenPlay.mGame.mGameState == GameState.isPause) {
                            if (screenPlay.mpbTimer != null) {
                                screenPlay.mGame.mGameState = GameState.isPlay;

                                // start timer
                                screenPlay.mpbTimer.timerResume();
                            }
                        }
                    }
                })));

        // The banner is hidden as soon as the slide-out begins, not when it ends.
        if (screenPlay.mGame.mLeaderboard != null) {
            screenPlay.mGame.mLeaderboard.F_HideADS(Leaderboard.ADSType.Banner);
        }

    }

    public void f_show() {
        // Both checks guard the transition, so showing while already paused or before the timer
        // exists does nothing.
        if (screenPlay.mGame.mGameState == GameState.isPlay) {
            if (screenPlay.mpbTimer != null) {
                screenPlay.mGame.mGameState = GameState.isPause;

            // pause timer
                screenPlay.mpbTimer.timerPause();

                clearActions();
                addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (screenPlay.mGame.mLeaderboard != null) {
                                    screenPlay.mGame.mLeaderboard.F_ShowADS(Leaderboard.ADSType.Banner);
                                }
                            }
                        })));
                screenPlay.mGroup.addActor(this);
                // Re-enables no, which its own click disabled.
                if (mib_no != null) {
                    mib_no.setTouchable(Touchable.enabled);
                }
            }
        }
    }

    /**
     * Owning play screen; it supplies textures, the game state, the timer and the group this panel
     * joins.
     */
    ScreenPlay screenPlay;
}
