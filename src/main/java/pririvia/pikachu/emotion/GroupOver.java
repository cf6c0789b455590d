/*
 * Shows the game-over overlay on top of the play screen: a full-screen transparent backdrop, a
 * title with replay and ranking buttons, a back button and a spine animation. f_show moves input
 * to the game's second stage and adds the button group there with a grow-and-fade animation. The
 * buttons are attached only once that animation ends, while the overlay itself and its spine go
 * into the play screen's group. Each click disables the clicked button. Back and replay call
 * f_hide at once, while ranking reaches it through F_OpenRanking only after a user name is known.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ralvavio.pririvia.commons.Leaderboard;
import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyImageButton;

public class GroupOver extends Group {

    /**
     * Built once in createGroupSpine and re-attached to groupSpine on every f_show.
     */
    MySpine msOver;
    /**
     * miback lives directly on the second stage in screen coordinates, while mibreplay and
     * mibranking are children of groupButton in its 1280x720 design space.
     */
    MyImageButton miback, mibreplay, mibranking;
    public GroupOver(final ScreenPlay screenPlay) {
        this.screenPlay = screenPlay;

        // Fills the camera area; the transparent image sized to it forms the backdrop behind the
        // buttons.
        setBounds(0, 0, screenPlay.mGame.mCameraWidth, screenPlay.mGame.mCameraHeight);
        MyImage mi = new MyImage(screenPlay.ttransparent);
        mi.setBounds(0, 0, getWidth(), getHeight());
        addActor(mi);

        createGroupButton();
        createGroupSpine();

    }
    /**
     * groupButton holds the title and the replay and ranking buttons, and groupSpine holds the
     * spine; both are built once and re-added by each f_show.
     */
    Group groupButton, groupSpine;
    private void createGroupButton() {
        groupButton = new Group();
        // Centers a 1280x720 design box on screen and scales it about its center by mScale, so
        // children can use fixed design coordinates; e.g. a 1920x1080 camera with mScale 1.5 puts
        // the box at (320, 180) and scales it to 1920x1080.
        groupButton.setBounds(getWidth() / 2 - 1280 / 2, getHeight() / 2 - 720 / 2, 1280, 720);
        groupButton.setTransform(true);
        groupButton.setOrigin(640, 360);
        groupButton.setScale(screenPlay.mGame.mScale);

        MyImage mititle = new MyImage(screenPlay.mGame.mAssetManager.getIcons().findRegion("gameover"));
        mititle.setPositionCenter(groupButton.getWidth() / 2, 80);
        groupButton.addActor(mititle);

        miback = new MyImageButton(screenPlay.mGame.mAssetManager.getIcons().findRegion("bback"), screenPlay.mGame.mAssetManager.getIcons().findRegion("bbacktouch"));
        mibreplay = new MyImageButton(screenPlay.mGame.mAssetManager.getIcons().findRegion("breaplay"), screenPlay.mGame.mAssetManager.getIcons().findRegion("breplaytouch"));
        mibranking = new MyImageButton(screenPlay.mGame.mAssetManager.getIcons().findRegion("smenu_b_ranking"), screenPlay.mGame.mAssetManager.getIcons().findRegion("smenu_b_ranking_touch"));

        // miback is not inside groupButton, so it is placed in screen coordinates: 70.5 and 65.5
        // design units in from the top-left corner, converted by mScale, and scaled by mScale
        // below to match.
        miback.setPositionCenter(70.5f * screenPlay.mGame.mScale, screenPlay.mGame.mCameraHeight - 65.5f * screenPlay.mGame.mScale);
        // Design coordinates inside groupButton: both buttons sit at height 220, 110 units left
        // and right of the box center at 640.
        mibreplay.setPositionCenter(530, 220);
        mibranking.setPositionCenter(750, 220);

        // Centered origins make any scaling of the buttons happen around their middles.
        miback.setOriginCenter();
        mibreplay.setOriginCenter();
        mibranking.setOriginCenter();

        miback.setScale(screenPlay.mGame.mScale);

        miback.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Disabling the clicked button drops repeat taps while the overlay is leaving.
                event.getTarget().setTouchable(Touchable.disabled);
                // The back button's touch sound depends on the music option, unlike the other two
                // buttons.
                if (screenPlay.mGame.mGameOption.getMusic()) {
                    screenPlay.mGame.mAudioManager.playTouchSound();
                }
                // Hides the overlay first, which restores the main stage as input processor, then
                // switches to the shared menu screen.
                f_hide();
                screenPlay.mGame.setScreen(screenPlay.mGame.mScreenMenu);
            }
        });
        mibreplay.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                event.getTarget().setTouchable(Touchable.disabled);
                screenPlay.mGame.mAudioManager.playTouchSound();

                // The new round starts through the play screen before the overlay is torn down.
                screenPlay.f_play();
                f_hide();
            }
        });
        mibranking.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                event.getTarget().setTouchable(Touchable.disabled);
                screenPlay.mGame.mAudioManager.playTouchSound();

                // The overlay stays under the name prompt and is hidden just before ScreenRanking.
                F_OpenRanking();
            }
        });
    }

    private void createGroupSpine() {
        groupSpine = new Group();
        groupSpine.setTransform(true);
        groupSpine.setScale(screenPlay.mGame.mScale);
        groupSpine.setSize(1280, 720);
        groupSpine.setOrigin(groupSpine.getWidth() / 2, groupSpine.getHeight() / 2);
        groupSpine.setPosition(getWidth() / 2 - groupSpine.getOriginX(), getHeight() / 2 - groupSpine.getOriginY());

        Gdx.app.log("Over", groupSpine.getX() + "-" + groupSpine.getY());

        msOver = new MySpine(screenPlay.mGame, "spines/emotionover", "animation");
        msOver.setSpineX(getWidth() / 2);
        msOver.setSpineY(getHeight() / 2 - 50 * screenPlay.mGame.mScale);
    }

    public void f_show() {
        // Routes all touches to the second stage while the overlay is up; f_hide switches back to
        // the main stage.
        Gdx.input.setInputProcessor(screenPlay.mGame.mStage2);
        // Re-enables replay, which its own click disabled last time.
        mibreplay.setTouchable(Touchable.enabled);

        screenPlay.mGame.mStage2.addActor(groupButton);
        // Clearing old actions and resetting alpha to 0 and scale to 0.1×mScale makes each show
        // start the same animation, even if a previous one was cut short.
        groupButton.clearActions();
        groupButton.setColor(1, 1, 1, 0);
        groupButton.setScale(screenPlay.mGame.mScale * 0.1f);
        // A 0.5 s fade-in runs alongside a scale sequence: up to 1.2×mScale in 0.5 s, back to
        // 1×mScale in 0.2 s, then an interstitial ad if a leaderboard exists, then the buttons
        // after 0.5 s more, so they become tappable about 1.2 s after f_show.
        groupButton.addAction(Actions.parallel(Actions.fadeIn(0.5f),
                Actions.sequence(Actions.scaleTo(screenPlay.mGame.mScale * 1.2f, screenPlay.mGame.mScale * 1.2f, 0.5f),
                        Actions.scaleTo(screenPlay.mGame.mScale * 1, screenPlay.mGame.mScale * 1, 0.2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (screenPlay.mGame.mLeaderboard != null) {
                                    screenPlay.mGame.mLeaderboard.F_ShowADS(Leaderboard.ADSType.Interstitial);
                                }
                            }
                        }), Actions.delay(0.5f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // f_hide detached these buttons, so each show re-adds them; miback
                                // goes straight onto the stage because it uses screen coordinates.
                                screenPlay.mGame.mStage2.addActor(miback);
                                groupButton.addActor(mibreplay);
                                groupButton.addActor(mibranking);
                            }
                        })))));

        // The spine is re-added on each show because f_hide removes it from groupSpine.
        addActor(groupSpine);
        groupSpine.addActor(msOver);

        screenPlay.mGroup.addActor(this);
    }

    /**
     * Each removal is null-checked, and removing an actor that has no parent does nothing, so
     * calling f_hide twice is harmless.
     */
    public void f_hide() {
        if (miback != null) {
            miback.remove();
        }
        if (mibreplay != null) {
            mibreplay.remove();
        }
        if (mibranking != null) {
            mibranking.remove();
        }
        if (groupButton != null) {
            groupButton.remove();
        }

        if (msOver != null) {
            msOver.remove();
        }
        if (groupSpine != null) {
            groupSpine.remove();
        }

        // Returns touches to the main stage, undoing f_show.
        Gdx.input.setInputProcessor(screenPlay.mGame.mStage);

        remove();
    }

    /**
     * Opens the ranking screen, asking for a user name first when the stored one is empty.
     */
    public void F_OpenRanking() {
        if (screenPlay.mGame.mGameOption.getUserName().equals("")) {
            // The platform text dialog answers through this listener; non-empty text is stored as
            // the user name, then the overlay is hidden and a new ScreenRanking is opened.
            Gdx.app.getInput().getTextInput(new Input.TextInputListener() {
                @Override
                public void input(String text) {
                    if (text != null && !text.isEmpty() && !text.equals("")) {
                        screenPlay.mGame.mGameOption.setUserName(text);
                        f_hide();
                        screenPlay.mGame.setScreen(new ScreenRanking(screenPlay.mGame));
                    } else {
                        // Empty input opens the name dialog again, so the ranking screen is never
                        // reached without a name.
                        F_OpenRanking();
                    }
                }

                @Override
                public void canceled() {
                    // Cancel leaves the overlay up and re-enables the ranking button that the
                    // click disabled, so the player can try again.
                    if (mibranking != null) {
                        mibranking.setTouchable(Touchable.enabled);
                    }
                }
            }, "Input your name:", "", "");
        } else {
            f_hide();
            screenPlay.mGame.setScreen(new ScreenRanking(screenPlay.mGame));
        }
    }

    /**
     * f_hide removes msOver but never detaches it, so the same spine can be shown again; detach is
     * called only from here.
     */
    public void f_dispose() {
        if (msOver != null) {
            msOver.detach();
        }
    }

    /**
     * Owning play screen; the overlay reads its game, shared textures and play group, and calls
     * f_play on replay.
     */
    ScreenPlay screenPlay;
}
