/*
 * Runs the win celebration: a background, a spinning ring of light rays, a title, a spine
 * animation, a stream of MyBreak actors and a play button that appears after a delay. f_show
 * attaches the pieces, some to the game's second stage and some to this group, moves input to that
 * stage, starts the win music and sets the flags that act reads. act advances a one-second timer.
 * When it runs out, act shows an interstitial ad and schedules the play button, and while addbreak
 * is set it also adds a MyBreak each frame. f_hide clears the flags, detaches everything, stops
 * the music and returns input to the main stage.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import ralvavio.pririvia.commons.Leaderboard;
import ralvavio.pririvia.commons.MyAssetManager;
import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyImageButton;

public class GroupWin extends Group {
    Group groupButton, groupSpine, groupTiaSang, groupBreak, groupBody;
    MySpine msWin;
    /**
     * addbreak turns on MyBreak spawning in act.
     */
    Boolean addbreak = false;
    /**
     * Spawning happens while timedelay <= 0; it starts at 0 and is only ever decreased, so it
     * never holds spawning back.
     */
    float timedelay = 0;
    /**
     * Six colors; each MyBreak gets one picked uniformly at random.
     */
    Array<Color> acolor;
    MyImageButton miplay;
    Boolean start = false;
    /**
     * time counts seconds since f_show while start is set, and act derives width from it, growing
     * from 2 past totalwidth over totaltime seconds.
     */
    float time = 0, totalwidth = 300, totaltime = 1, width = 2;

    public GroupWin(ScreenPlay screenPlay) {
        this.screenPlay = screenPlay;

        setBounds(0, 0, screenPlay.mGame.mCameraWidth, screenPlay.mGame.mCameraHeight);

        acolor = new Array<Color>();
        acolor.add(new Color(184 / 255f, 222 / 255f, 111 / 255f, 1));
        acolor.add(new Color(181 / 255f, 233 / 255f, 1, 1));
        acolor.add(new Color(1, 215 / 255f, 60 / 255f, 1));
        acolor.add(new Color(5 / 255f, 230 / 255f, 189 / 255f, 1));
        acolor.add(new Color(190 / 255f, 0, 70 / 255f, 1));
        acolor.add(new Color(1, 1, 1, 1));

        MyImage mibg = new MyImage(screenPlay.mGame.mAssetManager.getTexture(MyAssetManager.ptt_bg_win));
        mibg.setBounds(0, 0, getWidth(), getHeight());
        addActor(mibg);

        createGroupButton();
        createGroupBody();
        createGroupSpine();
        createGroupTiaSang();
    }
    private void createGroupBody() {
        groupBody = new Group();
        // The same centered 1280x720 design box, scaled about its center by mScale, is used by
        // groupBody, groupSpine and groupButton.
        groupBody.setBounds(getWidth() / 2 - 1280 / 2, getHeight() / 2 - 720 / 2, 1280, 720);
        groupBody.setTransform(true);
        groupBody.setOrigin(640, 360);
        groupBody.setScale(screenPlay.mGame.mScale);

        MyImage mititle = new MyImage(screenPlay.mGame.mAssetManager.getIcons().findRegion("youwin"));
        mititle.setPositionCenter(groupBody.getWidth() / 2, 80);
        groupBody.addActor(mititle);
    }


    private void createGroupSpine() {
        groupSpine = new Group();
        groupSpine.setBounds(getWidth() / 2 - 1280 / 2, getHeight() / 2 - 720 / 2, 1280, 720);
        groupSpine.setTransform(true);
        groupSpine.setOrigin(640, 360);
        groupSpine.setScale(screenPlay.mGame.mScale);

        msWin = new MySpine(screenPlay.mGame, "spines/emotionwin", "animation");
        // The spine position is set in screen units, 50 design units below the screen center.
        msWin.setSpineX(getWidth() / 2);
        msWin.setSpineY(getHeight() / 2 - 50 * screenPlay.mGame.mScale);
    }

    private void createGroupButton() {
        groupButton = new Group();
        groupButton.setBounds(getWidth() / 2 - 1280 / 2, getHeight() / 2 - 720 / 2, 1280, 720);
        groupButton.setTransform(true);
        groupButton.setOrigin(640, 360);
        groupButton.setScale(screenPlay.mGame.mScale);

        miplay = new MyImageButton(screenPlay.mGame.mAssetManager.getIcons().findRegion("smenu_b_play"), screenPlay.mGame.mAssetManager.getIcons().findRegion("smenu_b_play_touch"));
        miplay.setPositionCenter(640, 250);
        miplay.setOriginCenter();

        // The play button pulses forever, up to 1.2 in 0.5 s and back to 1 in 0.2 s; this scale
        // applies on top of groupButton's mScale.
        miplay.addAction(Actions.forever(
                Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.5f),
                        Actions.scaleTo(1,1,0.2f))));

        miplay.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Blocks repeat taps; f_show re-enables the button.
                event.getTarget().setTouchable(Touchable.disabled);

                screenPlay.mGame.mAudioManager.playTouchSound();
                // The next round starts before the win overlay is torn down.
                screenPlay.f_play();
                f_hide();
            }
        });

    }

    public void createGroupTiaSang() {
        groupTiaSang = new Group();
        groupTiaSang.setBounds(0, 0, screenPlay.mGame.mCameraWidth, screenPlay.mGame.mCameraHeight);
        groupTiaSang.setTransform(true);
        // The rotation origin is the screen's horizontal center at height 167, the same point
        // every ray pivots on.
        groupTiaSang.setOrigin(groupTiaSang.getWidth() / 2,  167);

        // Eleven ray pairs at steps of 32.727272°, about 360/11, spread the rays evenly around the
        // full circle.
        for(int i = 0; i < 11; ++i) {
            MyImage mi1 = new MyImage(screenPlay.mGame.mAssetManager.getIcons().findRegion("tiasang"));
            // Each ray's right-edge midpoint is placed on (center, 167) and used as its origin, so
            // the ray extends left from the pivot and turns around it.
            mi1.setPosition(groupTiaSang.getWidth() / 2 - mi1.getWidth(), 167 - (mi1.getHeight() / 2));
            mi1.setOrigin(mi1.getWidth(), mi1.getHeight() / 2);
            mi1.setTouchable(Touchable.disabled);
            mi1.setRotation(i * 32.727272f);
            // Only the first image of each pair blinks, fading to 0 and back over one second; the
            // second, drawn above it, stays opaque.
            mi1.addAction(Actions.forever(Actions.sequence(Actions.alpha(0, 0.5f), Actions.alpha(1, 0.5f))));
            groupTiaSang.addActor(mi1);

            MyImage mi2 = new MyImage(screenPlay.mGame.mAssetManager.getIcons().findRegion("tiasang"));
            mi2.setPosition(groupTiaSang.getWidth() / 2 - mi2.getWidth(), 167 - (mi2.getHeight() / 2));
            mi2.setOrigin(mi2.getWidth(), mi2.getHeight() / 2);
            mi2.setTouchable(Touchable.disabled);
            mi2.setRotation(i * 32.727272f);
            groupTiaSang.addActor(mi2);
        }

        groupBreak = new Group();
        groupBreak.setBounds(0, 0, screenPlay.mGame.mCameraWidth, screenPlay.mGame.mCameraHeight);
        groupBreak.setTransform(true);
        // Origin at the center of this full-screen group, since getWidth here is the camera width
        // set in the constructor.
        groupBreak.setOrigin(getWidth() / 2,  getHeight() / 2);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if(start) {
            time += delta;

            // With totalwidth 300 and totaltime 1, width is 152 after 0.5 s. It first exceeds 300
            // once time passes 298/300 ≈ 0.993 s, so the reveal fires about one second after
            // f_show.
            width = 2 + totalwidth * (time / totaltime);
            if(width > totalwidth) {
                // Clearing start makes the reveal below run once per show.
                start = false;
                if (screenPlay.mGame.mLeaderboard != null) {
                    screenPlay.mGame.mLeaderboard.F_ShowADS(Leaderboard.ADSType.Interstitial);
                }
                if (miplay != null && groupButton != null) {
                    // The play button joins groupButton half a second after the ad call.
                    groupButton.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (groupButton != null && miplay != null) {
                                groupButton.addActor(miplay);
                            }
                        }
                    })));
                }
            }
        }

        if(addbreak) {
            if(timedelay <= 0) {
                if (groupBreak != null) {
                    // Picks one of the four regions break1 to break4 and one of the six colors,
                    // and passes the camera size to the new MyBreak.
                    groupBreak.addActor(new MyBreak(screenPlay.mGame.mAssetManager.getIcons().findRegion("break" + String.valueOf(new Random().nextInt(4) + 1)),
                            screenPlay.mGame.mCameraWidth, screenPlay.mGame.mCameraHeight,
                            acolor.get(new Random().nextInt(acolor.size))));
                }
            }
            timedelay -= delta;
        }
    }

    public void f_show() {
        // Re-enables play, which its own click disabled.
        miplay.setTouchable(Touchable.enabled);

        // A new endless rotation is added on every show, one full turn every 10 s; the negative
        // angle turns clockwise under libGDX's counter-clockwise-positive convention.
        groupTiaSang.addAction(Actions.forever(Actions.rotateBy(-360, 10)));
        addActor(groupTiaSang);

        // Adding order sets drawing order on the second stage, with the body first, the breaks
        // above it and the buttons on top.
        screenPlay.mGame.mStage2.addActor(groupBody);
        screenPlay.mGame.mStage2.addActor(groupBreak);
        screenPlay.mGame.mStage2.addActor(groupButton);

        addActor(groupSpine);
        groupSpine.addActor(msWin);

        // Resetting width and time lets act rerun the one-second reveal on each show.
        addbreak = true;
        width = 2;
        time = 0;
        start = true;

        screenPlay.mGame.mAudioManager.playWinMusic();

        // Touches go to the second stage, where the play button lives, until f_hide.
        Gdx.input.setInputProcessor(screenPlay.mGame.mStage2);
        screenPlay.mGroup.addActor(this);
    }
    public void f_hide() {
        // Clearing both flags stops spawning and halts the reveal timer at once.
        addbreak = false;
        start = false;
        if (miplay != null) {
            miplay.remove();
        }
        if (groupBreak != null) {
            groupBreak.remove();
        }
        if (groupSpine != null) {
            groupSpine.remove();
        }
        if (groupButton != null) {
            groupButton.remove();
        }
        // Strips the rotation added by f_show before the ray group is detached.
        for (int i = 0; i < groupTiaSang.getActions().size; ++i) {
            groupTiaSang.removeAction(groupTiaSang.getActions().get(i));
        }
        if (groupTiaSang != null) {
            groupTiaSang.remove();
        }
        if (msWin != null) {
            msWin.remove();
        }
        if (groupBody != null) {
            groupBody.remove();
        }
        Gdx.input.setInputProcessor(screenPlay.mGame.mStage);
        screenPlay.mGame.mAudioManager.stopWinMusic();
        remove();
    }

    /**
     * f_hide only removes msWin, so the spine can be reused; detach is called only from here.
     */
    public void f_dispose() {
        if (msWin != null) {
            msWin.detach();
        }
    }

    /**
     * Owning play screen; it supplies the game, the play group and f_play.
     */
    ScreenPlay screenPlay;
}
