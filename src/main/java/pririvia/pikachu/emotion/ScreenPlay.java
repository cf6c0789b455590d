/*
 * Builds and runs the play screen of a tile-matching game: a random background, a scaled board
 * group that PikachuMap fills, and a top menu strip with a countdown bar, level and score labels
 * and buttons. F_InitScreen lays out the background, board, menu and the pause, win and game-over
 * overlays, in that order. F_FinishShowAnimation then calls f_play, which resets or builds the
 * board, sets the game state to isPlay and arms the timer. The search and refresh buttons stay
 * untouchable until render sees the timer start, and they are disabled again when a level is won
 * or lost. The swap, search and timer-expiry paths act only while the state is isPlay.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import ralvavio.pririvia.commons.GameState;
import ralvavio.pririvia.commons.MyAssetManager;
import ralvavio.pririvia.commons.MyGame;
import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyImageButton;
import ralvavio.pririvia.commons.MyProgressBar;
import ralvavio.pririvia.commons.MyScreen;
import ralvavio.pririvia.commons.ScreenType;

public class ScreenPlay extends MyScreen{

	Group groupBG;
	GroupPause groupPause;
	GroupOver groupOver;
	GroupWin groupWin;
	/**
	 * Holds true only when a leaderboard object exists and reports the language code "vi";
	 * otherwise it is false, including when there is no leaderboard.
	 */
	Boolean isVI;
	public ScreenPlay(MyGame mGame) {
		super(mGame);
		mScreenType=ScreenType.Play;		
	}

	@Override	
	public void F_InitScreen() {
		if(mGame.mLeaderboard!=null&&mGame.mLeaderboard.F_GetLanguageCode().equals("vi")) isVI=true;
		else isVI=false;
		
		// A 1x1 black pixel at 70% alpha turned into a texture; the Pixmap is disposed right away
		// because the Texture keeps its own copy, and the texture itself is released in
		// F_DisposeScreen.
		Pixmap ptransparent = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		ptransparent.setColor(0, 0, 0, 0.7f);		
		ptransparent.drawPixel(0, 0);
		ttransparent = new Texture(ptransparent);
		ptransparent.dispose();
		
		
		groupBG=new Group();
		groupBG.setTransform(true);
		groupBG.setBounds(0, 0, mGame.mCameraWidth, mGame.mCameraHeight);
		groupBG.setOrigin(groupBG.getWidth()/2, groupBG.getHeight()/2);
		mGroup.addActor(groupBG);
		// At this point groupPause is still null, so f_showbg skips updating the pause overlay's
		// image; that branch only takes effect on later calls.
		f_showbg();
		
		// Sets the board size before the board group is sized; the fields have no initializers, so
		// nothing overwrites these after this constructor call. The board is
		// 14*71=994 by 9*71=639 before mScale. f_play reads these values when it first builds
		// PikachuMap.
		row=9;
		col=14;
		cellWidth=71;
		cellHeight=71;
		
		if(groupPikachu==null){
			groupPikachu=new Group();
			groupPikachu.setSize(cellWidth*col, cellHeight*row);
			// Centres the board horizontally and vertically within the camera height minus 58, so
			// it sits below the menu strip; the scale is applied about the board's own centre, so
			// it stays centred at any mScale.
			groupPikachu.setPosition(mGame.mCameraWidth/2-groupPikachu.getWidth()/2
					, (mGame.mCameraHeight-58f)/2-groupPikachu.getHeight()/2);
			groupPikachu.setOrigin(groupPikachu.getWidth()/2, groupPikachu.getHeight()/2);
			groupPikachu.setTransform(true);
			groupPikachu.setScale(mGame.mScale);
			if(mGroup!=null){
				mGroup.addActor(groupPikachu);
			}
		}
		
		f_showmenu();		
		// The overlays are created after the menu so they are added above it, and each receives
		// this screen so it can call back into it.
		groupOver=new GroupOver(this);
		groupWin=new GroupWin(this);
		groupPause=new GroupPause(this);
	}
	
	Texture tbg;
	Texture ttransparent;
	Array<Integer> ar;
	MyImage ibg;
	public void f_showbg(){
		// refill the pool of backgrounds once every one has been shown
		if(ar==null||ar.size==0){
			ar=new Array<Integer>();
			ar.add(1);
			ar.add(2);
			ar.add(3);
			ar.add(4);
			ar.add(5);
		}
		// The previous texture is freed before the next one is loaded, so only one background
		// texture is held at a time.
		if(tbg!=null){
			tbg.dispose();
			tbg=null;
		}
		// MathUtils.random(int) returns a value from 0 to the bound inclusive, so with 3 entries
		// left r is 0, 1 or 2, which is always a valid index.
		int r=MathUtils.random(ar.size-1);
		tbg = new Texture(Gdx.files.internal("images/bg_play" + String.valueOf(ar.get(r)) + ".jpg"));
		ar.removeIndex(r);
		if(ibg!=null){
			// The single background image is reused and only its drawable is swapped; it is
			// created and added to groupBG only on the first call.
			ibg.setDrawable(new TextureRegionDrawable(new TextureRegion(tbg)));
		}else{
			ibg=new MyImage(tbg);
			ibg.setBounds(0, 0, mGame.mCameraWidth, mGame.mCameraHeight);
			groupBG.addActor(ibg);
		}
		// Keeps the pause overlay's image showing the same background as the play area.
		if(groupPause!=null&&groupPause.mi!=null)
			groupPause.mi.setDrawable(new TextureRegionDrawable(new TextureRegion(tbg)));
	}
	
	Group groupMenu;
	public Group groupPikachu;
	MyProgressBar mpbTimer;
	public PikachuMap pikachuMap;
	MyImageButton mibsearch,mibrefresh,mibsetting,mibpause,mibmenu,mibsound,mibmusic;
	

	public void f_showmenu(){
		groupMenu=new Group();
		// The strip is 70 high and spans the top of the camera; the inner body is
		// mCameraWidth/mScale wide, so after scaling by mScale it again covers the full width
		// while its contents scale with the board.
		groupMenu.setBounds(0, mGame.mCameraHeight-70, mGame.mCameraWidth, 70);
		groupMenu.setTransform(true);
		mGroup.addActor(groupMenu);
		
		Group groupMenuBody=new Group();
		groupMenuBody.setSize(mGame.mCameraWidth/mGame.mScale, 70);
		groupMenuBody.setTransform(true);
		groupMenuBody.setOrigin(groupMenuBody.getWidth()/2,groupMenuBody.getHeight()/2);
		groupMenuBody.setScale(mGame.mScale);
		groupMenuBody.setPosition(groupMenu.getWidth()/2-groupMenuBody.getWidth()/2, groupMenu.getHeight()/2-groupMenuBody.getHeight()/2);
		groupMenu.addActor(groupMenuBody);
		
		mibsearch=new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bsearchtouch"),mGame.mAssetManager.getIcons().findRegion("bsearch"));
		mibrefresh=new MyImageButton(mGame.mAssetManager.getIcons().findRegion("brefreshtouch"),mGame.mAssetManager.getIcons().findRegion("brefresh"));
		mibsetting=new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bsettingtouch"),mGame.mAssetManager.getIcons().findRegion("bsetting"),mGame.mAssetManager.getIcons().findRegion("bsetting"));
		mibsearch.setOriginCenter();
		mibrefresh.setOriginCenter();
		mibsetting.setOriginCenter();
		// Buttons are placed from right to left: settings 20 in from the right edge, then refresh
		// and search, each 20 to the left of the one before.
		mibsetting.setPositionCenter(groupMenuBody.getWidth()-20-mibsetting.getCenterX(), groupMenuBody.getHeight()/2);
		mibrefresh.setPositionCenter(mibsetting.getX()-20-mibrefresh.getCenterX(), groupMenuBody.getHeight()/2);
		mibsearch.setPositionCenter(mibrefresh.getX()-20-mibsearch.getCenterX(), groupMenuBody.getHeight()/2);
		
		mibsetting.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				f_showsetting(mibsetting.isChecked());
				mGame.mAudioManager.playTouchSound();
			}
		});
		
		mibrefresh.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Both conditions are needed so that presses during pause, win or game over, or
				// before f_play has built the map, do nothing.
				if(pikachuMap!=null&&mGame.mGameState==GameState.isPlay){
					// a swap costs 10% of the total time
					if(mpbTimer.getValue()>mpbTimer.getTotalValue()*10/100){
						pikachuMap.F_Refresh();
						pikachuMap.F_MinusScore(20);
						
						// The same 10% that was tested is subtracted, so the bar can never go
						// below zero here. For example, with a total of 300 and 45 left, the
						// player pays 30 time and 20 points and is left with 15.
						mpbTimer.setValue(mpbTimer.getValue()-mpbTimer.getTotalValue()*10/100);
						f_showscore(pikachuMap.getScore(),pikachuMap.getLevel());
					}else{
						f_showtext("Low time. Can't swap!");
					}
				}
			}
		});

		mibsearch.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(pikachuMap!=null&&mGame.mGameState==GameState.isPlay&&mpbTimer!=null){
					// a search costs 5% of the total time
					if(mpbTimer.getValue()>mpbTimer.getTotalValue()*5/100){
						pikachuMap.F_Search();
						
						mpbTimer.setValue(mpbTimer.getValue()-mpbTimer.getTotalValue()*5/100);
						f_showscore(pikachuMap.getScore(),pikachuMap.getLevel());
					}else{
						f_showtext("Low time. Can't search!");
					}
				}
			}
		});	
		 // Search and refresh start untouchable; render turns them on once the timer reports it
		 // has started.
		 f_hidebutton();
		
		mibpause=new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bpause"),mGame.mAssetManager.getIcons().findRegion("bpausetouch"));
		mibmenu=new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bgrefresh"),mGame.mAssetManager.getIcons().findRegion("bgrefreshtouch"));
		mibsound=new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bsound"),mGame.mAssetManager.getIcons().findRegion("bsoundoff"),mGame.mAssetManager.getIcons().findRegion("bsoundoff"));
		mibmusic=new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bmusic"),mGame.mAssetManager.getIcons().findRegion("bmusicoff"),mGame.mAssetManager.getIcons().findRegion("bmusicoff"));
		
		// The four extra buttons start stacked on the settings button's centre at zero alpha, and
		// f_showsetting fans them out or collapses them.
		mibpause.setPositionCenter(mibsetting.getCenterX(),mibsetting.getCenterY());
		mibmenu.setPositionCenter(mibsetting.getCenterX(),mibsetting.getCenterY());
		mibsound.setPositionCenter(mibsetting.getCenterX(),mibsetting.getCenterY());
		mibmusic.setPositionCenter(mibsetting.getCenterX(),mibsetting.getCenterY());	
		
		mibpause.setOriginCenter();
		mibmenu.setOriginCenter();		
		mibsound.setOriginCenter();
		mibmusic.setOriginCenter();
		
		// Alpha 0 keeps the stacked buttons invisible until they are first shown; pause, sound and
		// music are also made untouchable below.
		mibpause.setColor(1, 1, 1, 0);
		mibmenu.setColor(1, 1, 1, 0);		
		mibsound.setColor(1, 1, 1, 0);
		mibmusic.setColor(1, 1, 1, 0);	
		
		// A checked sound or music button means that channel is off, so the stored option is
		// negated both when the state is loaded and when it is saved.
		mibsound.setChecked(!mGame.mGameOption.getSound());
		mibmusic.setChecked(!mGame.mGameOption.getMusic());
		
		mibsound.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mGame.mGameOption.setSound(!mibsound.isChecked());
				mGame.mAudioManager.playTouchSound();
			}			
		});
		
		mibmusic.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mGame.mGameOption.setMusic(!mibmusic.isChecked());
				// Music is resumed or paused straight away so the change takes effect without a
				// restart.
				if(mGame.mGameOption.getMusic()) mGame.mAudioManager.playBackgroundMusic();
				else mGame.mAudioManager.pauseBackgroundMusic();
			}			
		});
		
		mibmenu.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Despite the button name, this only cycles the background image; it does not
				// change the game state.
				f_showbg();
			}			
		});
		
		mibpause.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(groupPause!=null) groupPause.f_show();				
				// The fan-out menu is collapsed when pause opens, so it is closed again when the
				// game resumes.
				f_showsetting(false);
				mGame.mAudioManager.playTouchSound();
			}			
		});
		
		mibpause.setTouchable(Touchable.disabled);
		mibsound.setTouchable(Touchable.disabled);
		mibmusic.setTouchable(Touchable.disabled);
		
		groupMenuBody.addActor(mibpause);
		groupMenuBody.addActor(mibmenu);
		groupMenuBody.addActor(mibsound);
		groupMenuBody.addActor(mibmusic);
		// Settings is added after the four stacked buttons, so it is drawn above them and receives
		// touches first while they share its position.
		groupMenuBody.addActor(mibsetting);
		groupMenuBody.addActor(mibrefresh);
		groupMenuBody.addActor(mibsearch);
		
		mpbTimer=new MyProgressBar(mGame.mAssetManager.getIcons().findRegion("pb1"),mGame.mAssetManager.getIcons().findRegion("pb2")
				, 310, groupMenuBody.getHeight()/2);
		groupMenuBody.addActor(mpbTimer);
		
		Label.LabelStyle ls_title=new Label.LabelStyle(mGame.mAssetManager.getBitmapFont(MyAssetManager.pf_VI_UTMFlamenco30), Color.WHITE);
		Label.LabelStyle ls_number=new Label.LabelStyle(mGame.mAssetManager.getBitmapFont(MyAssetManager.pf_VI_UTMFlamenco30), Color.YELLOW);
		
		//Level
		l_level_title=new Label("Level: ", ls_title);
		l_level_number=new Label("1", ls_number);
		//Score
		l_score_title=new Label("Score: ", ls_title);
		l_score_number=new Label("0", ls_number);

		// The level block starts 20 to the right of the timer bar, and the score block starts 160
		// to its right; each number sits 5 to the right of its title.
		l_level_title.setPosition(mpbTimer.getX()+mpbTimer.getWidth()+20, groupMenuBody.getHeight()/2-l_level_title.getHeight()/2+2); 
		l_level_number.setPosition(mpbTimer.getX()+mpbTimer.getWidth()+20+l_level_title.getWidth()+5, groupMenuBody.getHeight()/2-l_level_number.getHeight()/2+2);		
		l_score_title.setPosition(mpbTimer.getX()+mpbTimer.getWidth()+160, groupMenuBody.getHeight()/2-l_score_title.getHeight()/2+2);
		l_score_number.setPosition(mpbTimer.getX()+mpbTimer.getWidth()+160+l_score_title.getWidth()+5, groupMenuBody.getHeight()/2-l_score_number.getHeight()/2+2);
		groupMenuBody.addActor(l_level_title);
		groupMenuBody.addActor(l_level_number);
		groupMenuBody.addActor(l_score_title);
		groupMenuBody.addActor(l_score_number);	
	}
	Label l_score_title,l_score_number;
	Label l_level_title,l_level_number;
	
	public void f_showsetting(Boolean isshow){
		// Keeps the toggle's checked state in step when the menu is closed from code, as the pause
		// handler does.
		if(mibsetting!=null) mibsetting.setChecked(isshow);
		if(isshow){
			// Clearing running actions first lets a quick second tap reverse a half-finished
			// animation instead of stacking two moves.
			mibpause.clearActions();
			mibmenu.clearActions();
			mibsound.clearActions();
			mibmusic.clearActions();
			
			mibpause.addAction(Actions.parallel(Actions.fadeIn(0.5f)
					,Actions.moveTo(mibsetting.getCenterX()-mibpause.getWidth()/2,mibsetting.getY()-76f,0.5f)));
			mibmenu.addAction(Actions.parallel(Actions.fadeIn(0.5f)
					,Actions.moveTo(mibsetting.getCenterX()-mibmenu.getWidth()/2,mibsetting.getY()-304f,0.5f)));
			mibsound.addAction(Actions.parallel(Actions.fadeIn(0.5f)
					,Actions.moveTo(mibsetting.getCenterX()-mibsound.getWidth()/2,mibsetting.getY()-152f,0.5f)));
			mibmusic.addAction(Actions.parallel(Actions.fadeIn(0.5f)
					,Actions.moveTo(mibsetting.getCenterX()-mibmusic.getWidth()/2,mibsetting.getY()-228f,0.5f)));
			
			mibpause.setTouchable(Touchable.enabled);
			mibsound.setTouchable(Touchable.enabled);
			mibmusic.setTouchable(Touchable.enabled);
			mibmenu.setTouchable(Touchable.enabled);
		}else{
			mibpause.clearActions();
			mibmenu.clearActions();
			mibsound.clearActions();
			mibmusic.clearActions();
			
			mibpause.addAction(Actions.parallel(Actions.fadeOut(0.5f)
					,Actions.moveTo(mibsetting.getCenterX()-mibpause.getWidth()/2,mibsetting.getCenterY()-mibpause.getHeight()/2,0.5f)));
			mibmenu.addAction(Actions.parallel(Actions.fadeOut(0.5f)
					,Actions.moveTo(mibsetting.getCenterX()-mibpause.getWidth()/2,mibsetting.getCenterY()-mibpause.getHeight()/2,0.5f)));
			mibsound.addAction(Actions.parallel(Actions.fadeOut(0.5f)
					,Actions.moveTo(mibsetting.getCenterX()-mibpause.getWidth()/2,mibsetting.getCenterY()-mibpause.getHeight()/2,0.5f)));
			mibmusic.addAction(Actions.parallel(Actions.fadeOut(0.5f)
					,Actions.moveTo(mibsetting.getCenterX()-mibpause.getWidth()/2,mibsetting.getCenterY()-mibpause.getHeight()/2,0.5f)));
			
			// Touch is cut immediately rather than after the 0.5s fade, so the fading buttons
			// cannot be pressed on their way back.
			mibpause.setTouchable(Touchable.disabled);
			mibsound.setTouchable(Touchable.disabled);
			mibmusic.setTouchable(Touchable.disabled);
			mibmenu.setTouchable(Touchable.disabled);
		}
	}
	
	int row,col;
	int cellWidth,cellHeight;
	public void f_play(){
		// Resets the win flag each level, so a new level is not treated as already won.
		checkWin=false;
		if(pikachuMap!=null) pikachuMap.RemoveAllPikachu();
		if(pikachuMap==null){
			// The map is built once and reused across levels; the cell size must be copied in
			// before InitPikachu, which is the first call made after these fields are set.
			pikachuMap=new PikachuMap(this,row,col);
			pikachuMap.cellWidth=cellWidth;
			pikachuMap.cellHeight=cellHeight;
			pikachuMap.InitPikachu();
		}else{
			pikachuMap.InitPikachu();
		}
		f_showscore(pikachuMap.getScore(),pikachuMap.getLevel());
		// The state is set to isPlay before the timer is armed, so the Finish callback and the
		// button handlers see an active game.
		mGame.mGameState=GameState.isPlay;		
		if(mpbTimer!=null){
			// The timer's total is taken from the map each level, and the listener is replaced
			// each time, so a listener from an earlier level is not kept on the bar.
			mpbTimer.setTimer_Total(pikachuMap.getTime());
			mpbTimer.setProgressBarListener(new MyProgressBar.MyProgressBarListener(){
				@Override
				public void Finish() {
					// Finish ends the game only if it is still being played; if the level was
					// already won, paused or over when the bar ran out, nothing happens.
					if(mGame.mGameState==GameState.isPlay){
						mGame.mGameState=GameState.isOver;
						f_showgameover();
						mGame.mAudioManager.playGameOverSound();
					}
				}
				@Override
				public void PreStart() {
					
				}
				@Override
				public void Start() {
					
				}				
			});
		}
	}
	
	@Override
	public void F_FinishShowAnimation() {		
		// The board is only built after the screen's show animation has finished.
		f_play();
	}
	


	public void f_back(){
		// Back toggles pause: it opens the overlay while playing, closes it while paused, and is
		// ignored in any other state.
		if(mGame.mGameState==GameState.isPlay){
			if(groupPause!=null) groupPause.f_show();
			mGame.mAudioManager.playTouchSound();
			
		}else if(mGame.mGameState==GameState.isPause){
			if(groupPause!=null) groupPause.f_hide();
			mGame.mAudioManager.playTouchSound();
		}	
	}
	public void f_showscore(int score, int level){
		l_level_number.setText(String.valueOf(level));
		l_score_number.setText(String.valueOf(score));
	}
	
	public void f_showtext(String str){
		if(mGame.mLeaderboard!=null) mGame.mLeaderboard.F_ShowToast(str);
	}
	public void f_nextlevel(){
		if(groupWin!=null){
			// Winning shows the win overlay, locks search and refresh, and changes the background
			// ready for the next level.
			groupWin.f_show();
			f_hidebutton();
			this.f_showbg();
		}
	}
	public void f_showgameover(){
		if(groupOver!=null){
			groupOver.f_show();
			f_hidebutton();
		}
	}
	
	public void f_showbutton(){
		if(mibrefresh!=null) mibrefresh.setTouchable(Touchable.enabled);
		if(mibsearch!=null) mibsearch.setTouchable(Touchable.enabled);
	}
	public void f_hidebutton(){
		if(mibrefresh!=null) mibrefresh.setTouchable(Touchable.disabled);
		if(mibsearch!=null) mibsearch.setTouchable(Touchable.disabled);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// The flag means this runs once per timer start: startGame is set before f_showbutton, so
		// later frames skip the block while it stays true.
		if(mpbTimer!=null&&!mpbTimer.isStart&&!mpbTimer.startGame){
			mpbTimer.startGame=true;
			Gdx.app.log("Loading", "Start Game");
			f_showbutton();
		}
	}
	
	public boolean checkWin=false;

	@Override
	public void F_DisposeScreen() {
		// Both textures are freed and nulled, so a second dispose call skips them; the pause
		// overlay is not disposed here.
		if(tbg!=null){
			tbg.dispose();
			tbg=null;
		}
		if(ttransparent!=null){
			ttransparent.dispose();
			ttransparent=null;			
		}
		if(groupWin!=null)
			groupWin.f_dispose();
		if(groupOver!=null)
			groupOver.f_dispose();
	}
}
