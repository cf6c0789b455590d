/*
 * Runs the menu screen's two-stage load behind a progress bar, then shows the title and three
 * buttons. F_InitScreen sets up the background, a local AssetManager queued with two textures, and
 * a one-pixel white bar texture. Once F_FinishShowAnimation sets isFinishShow, render polls the
 * local manager and builds the minion and title through f_menu_loaded. It then polls the game's
 * asset manager and builds audio and buttons through f_all_loaded. Each button disables itself
 * before moving on, and F_DisposeScreen frees what F_InitScreen created.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ralvavio.pririvia.commons.MoreAppScreenH;
import ralvavio.pririvia.commons.MyAssetManager;
import ralvavio.pririvia.commons.MyAudioManager;
import ralvavio.pririvia.commons.MyGame;
import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyImageButton;
import ralvavio.pririvia.commons.MyScreen;
import ralvavio.pririvia.commons.ScreenType;

public class ScreenMenu extends MyScreen
{
	public ScreenMenu(MyGame g) {
		super(g);
		mScreenType = ScreenType.Menu;
		setAcceptReopen(true);
	}
Texture tbg;
AssetManager am;
/**
 * Stage flags read by render: the menu stage must finish before the full stage is polled, and each
 * completion handler runs once, when its flag drops.
 */
Boolean isLoadingMenu = true,isLoadingAll = true;
Group groupNotScale,groupBody;
MyImage mi_loading;
Texture tline;
MyImage minion,title;
MyImageButton mib_moreapp,mib_ranking,mib_play;
	@Override
	public void F_InitScreen() {
		tbg = new Texture(Gdx.files.internal("images/bg_loading.jpg"));
		tbg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		MyImage mi = new MyImage(tbg);
		mi.setSize(mGame.mCameraWidth, mGame.mCameraHeight);
		mGroup.addActor(mi);
		
		// Reuses a manager that outlives a repeat init; F_DisposeScreen nulls it so the next init
		// queues the textures again.
		if(am == null)
		{
			am = new AssetManager();
			am.load(MyAssetManager.ptt_minion_loading, Texture.class);
			am.load(MyAssetManager.ptt_title_loading, Texture.class);
		}
		
		groupNotScale = new Group();
		// A 1280x720 layout box centred on the camera, with its origin at its centre.
		groupNotScale.setBounds(mGame.mCameraWidth / 2 - 640, mGame.mCameraHeight / 2 - 360,
				1280, 720);
		groupNotScale.setTransform(true);
		groupNotScale.setOrigin(groupNotScale.getWidth() / 2,groupNotScale.getHeight() / 2);
		mGroup.addActor(groupNotScale);
		
		// The white pixel is stretched into the bar, and the Pixmap can be freed once the Texture
		// has been built from it.
		Pixmap pline = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pline.setColor(Color.WHITE);
		pline.drawPixel(0,0);
		tline = new Texture(pline);
		pline.dispose();
		mi_loading = new MyImage(tline);
		mi_loading.setHeight(8);
		
	}
	@Override
	public void render(float delta) {
		super.render(delta);
		// Loading does not start until the show animation has finished.
		if(isFinishShow)
		{
			// am.update() loads a little on each call and returns true once every queued asset is
			// done.
			if(isLoadingMenu && mGroup != null && am != null && am.update())
			{
				isLoadingMenu = false;
				f_menu_loaded();
				if(mi_loading!= null)
				{
					mi_loading.setWidth(mGame.mCameraWidth);
				}
			}
			else if(isLoadingMenu && mi_loading != null)
			{
				// Bar width is progress times camera width, so progress 0.5 on a 1280-wide camera
				// gives 640.
				mi_loading.setWidth(am.getProgress() * mGame.mCameraWidth);
			}
			if(!isLoadingMenu && isLoadingAll && mGame.mAssetManager != null &&
					mGame.mAssetManager.F_Update())
			{
				isLoadingAll =false;
				f_all_loaded();
				mGame.mAssetManager.F_SetFillter();
				if(mi_loading != null)
				{
					mi_loading.setWidth(mGame.mCameraWidth);
				}
			}
			else if(isLoadingAll && mi_loading != null)
			{
				mi_loading.setWidth(mGame.mAssetManager.getAssetManager().getProgress()
						* mGame.mCameraWidth);
			}
		}
	}
	public void f_menu_loaded()
	{
		am.get(MyAssetManager.ptt_minion_loading, Texture.class)
		.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		minion = new MyImage(am.get(MyAssetManager.ptt_minion_loading, Texture.class));
		// The minion is scaled by mGame.mScale itself and placed bottom-centre in mGroup, outside
		// the scaled groupBody.
		minion.setSize(minion.getWidth() * mGame.mScale ,minion.getHeight() * mGame.mScale );
		minion.setPosition(mGame.mCameraWidth / 2 - minion.getWidth() / 2, 0);
		mGroup.addActor(minion);
		// Added after the minion so the bar is drawn on top of it.
		mGroup.addActor(mi_loading);
		
		groupBody = new Group();
		groupBody.setBounds(mGame.mCameraWidth / 2 - 640, mGame.mCameraHeight / 2 - 360,
				1280, 720);
		groupBody.setTransform(true);
		groupBody.setOrigin(640, 360);
		// Scaling about the centre lets children use 1280x720 layout coordinates, such as the
		// title at y 535 and the buttons at y 310, whatever the screen size.
		groupBody.setScale(mGame.mScale);
		mGroup.addActor(groupBody);
		
		am.get(MyAssetManager.ptt_title_loading, Texture.class)
		.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		title = new MyImage(am.get(MyAssetManager.ptt_title_loading, Texture.class));
		title.setPositionCenter(groupBody.getWidth() / 2, 535);
		groupBody.addActor(title);
	}
	public void f_all_loaded()
	{
		// Audio is created only here, and the button listeners below use it.
		mGame.mAudioManager = new MyAudioManager(mGame);
		if(mGame.mGameOption.getMusic())
		mGame.mAudioManager.playBackgroundMusic();
		
		mib_moreapp = new MyImageButton(mGame.mAssetManager.getIcons().findRegion("smenu_b_moreapp_touch"),
				mGame.mAssetManager.getIcons().findRegion("smenu_b_moreapp"));
		mib_ranking = new MyImageButton(mGame.mAssetManager.getIcons().findRegion("smenu_b_ranking_touch"),
				mGame.mAssetManager.getIcons().findRegion("smenu_b_ranking"));
		mib_play = new MyImageButton(mGame.mAssetManager.getIcons().findRegion("smenu_b_play"),
				mGame.mAssetManager.getIcons().findRegion("smenu_b_play_touch"));
		// Centred origins make the play button's pulse scale about its middle.
		mib_play.setOriginCenter();
		mib_moreapp.setOriginCenter();
		mib_ranking.setOriginCenter();
		mib_play.setPositionCenter(640, 310);
		mib_moreapp.setPositionCenter(475, 310);
		mib_ranking.setPositionCenter(805, 310);
		mib_play.setZIndex(99);
		mib_moreapp.setZIndex(99);
		mib_ranking.setZIndex(99);
		groupBody.addActor(mib_moreapp);
		groupBody.addActor(mib_ranking);
		groupBody.addActor(mib_play);
		
		// Pulses forever: up to 1.2 over 0.5 s, then back to 1 over 0.2 s.
		mib_play.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.5f),
		 Actions.scaleTo(1f, 1f,0.2f))));
		mib_moreapp.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Disabling the button first stops repeated taps from opening the next screen
				// twice.
				event.getTarget().setTouchable(Touchable.disabled);
				mGame.mAudioManager.playTouchSound();
				mGame.setScreen(new MoreAppScreenH(mGame));
			}
		});
		mib_ranking.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				event.getTarget().setTouchable(Touchable.disabled);
				mGame.mAudioManager.playTouchSound();
				F_OpenRanking();
			}
		});
		mib_play.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				event.getTarget().setTouchable(Touchable.disabled);
				mGame.mAudioManager.playTouchSound();
				mGame.setScreen(new ScreenPlay(mGame));
			}
		});
		
	}
	public void F_OpenRanking()
	{
		// With no saved name the player is asked for one. A non-empty answer is saved and opens
		// the ranking, and an empty answer asks again.
		if(mGame.mGameOption.getUserName().equals(""))
		{
			Gdx.app.getInput().getTextInput(new Input.TextInputListener(){
				
				@Override
				public void input(String text) {
					if(text != null && !text.isEmpty() && !text.equals(""))
					{
						mGame.mGameOption.setUserName(text);
						mGame.setScreen(new ScreenRanking(mGame));
					}
					else
					{
						F_OpenRanking();
					}
				}
				
				@Override
				public void canceled() {
					// The click handler disabled the button, so cancelling turns it back on.
					if(mib_ranking != null)
					{
						mib_ranking.setTouchable(Touchable.enabled);
					}
				}
			}, "Input your name:", "", "");
		}
		else
		{
			mGame.setScreen(new ScreenRanking(mGame));
		}
	}
	Boolean isFinishShow = false;
	@Override
	public void F_FinishShowAnimation() {
		// The buttons exist only after f_all_loaded, hence the null checks.
		if(mib_moreapp != null)
			mib_moreapp.setTouchable(Touchable.enabled);
		if(mib_play != null)
		mib_play.setTouchable(Touchable.enabled);
		if(mib_ranking != null)
		mib_ranking.setTouchable(Touchable.enabled);
		isFinishShow = true;
	}
	@Override
	public void F_DisposeScreen() {
		if(tbg != null)
		{
			tbg.dispose();
			tbg = null;
		}
		// Disposing am also frees the minion and title textures it loaded; the game's asset
		// manager is not touched here.
		if(am != null)
		{
			am.dispose();
			am = null;
		}
		if(tline != null)
		{
			tline.dispose();
			tline = null;
			}
	}
}
