/*
 * Wraps the game's music and sound effects so gameplay code can play them by intent. The
 * constructor fetches every clip from mGame.mAssetManager, so it may only be built after asset
 * loading has finished; it also sets both music tracks to loop. Effects and the win track play
 * only while mGameOption.getSound() is true, whereas background music ignores that setting.
 * playSoundEmotion maps a numeric emotion id to a clip through MyArrayName.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import pririvia.pikachu.emotion.MyArrayName;

public class MyAudioManager {
	MyGame mGame;
	MyArrayName arName;
	Music music;
	Music win;
	Sound touch;
	Sound over;//nhac khi thua
	Sound right;
	Sound wrong;
	Sound refresh;
	// sound emotions
	Sound bidanh;
	Sound buon;
	Sound cuoi;
	Sound cuoideu;
	Sound giandu;
	Sound hello;
	Sound kiss;
	Sound lahet;
	Sound ngacnhien;
	Sound thodai;
	Sound tien;
	Sound oe;
	
	
	/**
	 * Fetching a clip that was not loaded throws, so each path here must match one queued in
	 * MyAssetManager with the same asset type.
	 */
	public MyAudioManager(MyGame mGame)
	{
		this.mGame=mGame;
		arName = new MyArrayName();
		music = mGame.mAssetManager.getMusic(MyAssetManager.ps_nhacnen);
		music.setLooping(true);
		win = mGame.mAssetManager.getMusic(MyAssetManager.ps_win);
		win.setLooping(true);
		
		touch = mGame.mAssetManager.getSound(MyAssetManager.ps_touch);
		over = mGame.mAssetManager.getSound(MyAssetManager.ps_gameover);
		right = mGame.mAssetManager.getSound(MyAssetManager.ps_chondung);
		wrong = mGame.mAssetManager.getSound(MyAssetManager.ps_chonsai);
		 refresh = mGame.mAssetManager.getSound(MyAssetManager.ps_dao);
		 
		 bidanh = mGame.mAssetManager.getSound(MyAssetManager.ps_bidanh);
		 buon = mGame.mAssetManager.getSound(MyAssetManager.ps_buon);
		 cuoi = mGame.mAssetManager.getSound(MyAssetManager.ps_cuoi);
		 cuoideu = mGame.mAssetManager.getSound(MyAssetManager.ps_cuoideu);
		 giandu = mGame.mAssetManager.getSound(MyAssetManager.ps_giandu);
		 hello = mGame.mAssetManager.getSound(MyAssetManager.ps_hello);
		 kiss = mGame.mAssetManager.getSound(MyAssetManager.ps_kiss);
		 lahet = mGame.mAssetManager.getSound(MyAssetManager.ps_lahet);
		 ngacnhien = mGame.mAssetManager.getSound(MyAssetManager.ps_ngacnhien);
		 thodai = mGame.mAssetManager.getSound(MyAssetManager.ps_thodai);
		 tien = mGame.mAssetManager.getSound(MyAssetManager.ps_tien);
		 oe = mGame.mAssetManager.getSound(MyAssetManager.ps_oe);
	}
	/**
	 * Skips play while the track is already playing. After pauseBackgroundMusic, play resumes from
	 * the paused position; after stopBackgroundMusic, it starts from the beginning.
	 */
	public void playBackgroundMusic()
	{
		if(music!=null)
			if(!music.isPlaying())
			{
				music.play();
			}
	}
	public void pauseBackgroundMusic()
	{
		if(music!=null)
		{
			if(music.isPlaying())
				music.pause();
		}
	}
	public void stopBackgroundMusic()
	{
		if(music!=null)
		{
			music.stop();
		}
	}
	

	/**
	 * Unlike the background track, the win track honours the sound option. Because it loops, it
	 * keeps playing until stopWinMusic is called.
	 */
	public void playWinMusic()
	{
		if(win!=null)
		{
			if(!win.isPlaying())
				{
					if(mGame.mGameOption.getSound())
					{
						win.play();
					}
				}
		}
	}

	public void stopWinMusic()
	{
		if(win!=null)
		{
			win.stop();
		}
	}
	/**
	 * Each effect call starts a new instance of the clip, so rapid taps can overlap.
	 */
	public void playTouchSound() 
	{
		if(touch!=null)
			if(mGame.mGameOption.getSound())
			{
				touch.play();
			}
	}
	public void playTouchRightSound() 
	{
		if(right!=null)
			if(mGame.mGameOption.getSound())
			{
				right.play();
			}
	}
	public void playTouchWrongSound() 
	{
		if(wrong!=null)
			if(mGame.mGameOption.getSound())
			{
				wrong.play();
			}
	}
	public void playGameOverSound() 
	{
		if(over!=null)
			if(mGame.mGameOption.getSound())
			{
				over.play();
			}
	}
	public void playRefreshSound()
	{
		if(refresh!=null)
			if(mGame.mGameOption.getSound())
			{
				refresh.play();
			}
	}
	//play sound emotion
		public void playSoundEmotion(int id){
			if(mGame.mGameOption.getSound())
			{
				String name = "";
				if(arName.GetSize() > id)
				{
					name = arName.GetNameSound(id);
				}
				if(name.equals("bidanh") && bidanh != null)
				{
					bidanh.play();
				}
				else
					if(name.equals("buon") && buon != null)
					{
						buon.play();
					}
					else
						if(name.equals("tien") && tien != null)
						{
							tien.play();
						}
						else
							if(name.equals("cuoideu") && cuoideu != null)
							{
								cuoideu.play();
							}
							else
								if(name.equals("giandu") && giandu != null)
								{
									giandu.play();
								}
								else
									if(name.equals("hello") && hello != null)
									{
										hello.play();
									}
									else
										if(name.equals("kiss") && kiss != null)
										{
											kiss.play();
										}
										else
											if(name.equals("lahet") && lahet != null)
											{
												lahet.play();
											}
											else
												if(name.equals("ngacnhien") && ngacnhien != null)
												{
													ngacnhien.play();
												}
												else
													if(name.equals("thodai") && thodai != null)
													{
														thodai.play();
													}
													else if(name.equals("oe") && oe != null){
														oe.play();
													}
													else
													{
														if(cuoi != null)cuoi.play();
													}
		
			}
			
		}
	/**
	 * Disposes the background and win tracks and the five effect clips and nulls each field, so
	 * later play calls for these clips hit the null checks and do nothing.
	 */
	public void dispose()
	{
		if(music!=null)
		{
			music.dispose();
			music=null;
		}
		if(touch!=null)
		{
			touch.dispose();
			touch=null;
		}
		if(win!=null)
		{
			win.dispose();
			win=null;
		}
		if(over!=null)
		{
			over.dispose();
			over=null;
		}
		if(right!=null)
		{
			right.dispose();
			right=null;
		}
		if(wrong!=null)
		{
			wrong.dispose();
			wrong=null;
		}
		if(refresh!=null)
		{
			refresh.dispose();
			refresh=null;
		}
	}
	
}
