/*
 * Queues and serves the game's shared assets through one libGDX AssetManager. F_Load queues every
 * atlas, font, music track, sound and background texture, and the caller then polls F_Update each
 * frame until it returns true. Only after that may the getters and F_SetFillter run, because
 * AssetManager.get throws for an asset that has not finished loading. The static path strings are
 * the lookup keys shared with other classes such as the audio manager. F_Dispose releases the
 * separately held textures, then the manager with everything it loaded, then the temporary texture
 * map.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;

public class MyAssetManager {
	/**
	 * Each static path is used both to queue the asset and as the key for fetching it. The string
	 * passed to a getter must match the one queued, with the same asset type, or the lookup fails.
	 */
	public static String ps_nhacnen="sounds/nhacnen.mp3";
	public static String ps_touch="sounds/touch.mp3";//tiếng chạm
	public static String ps_chondung="sounds/chondung.mp3";//chọn 2 hình giống nhau
	public static String ps_chonsai="sounds/chonsai.mp3";//chọn 2 hình ko giống nhau
	public static String ps_win="sounds/win2.mp3";//nhạc chiến thắng
	public static String ps_dao="sounds/dao.mp3";//nhạc khi đảo ô		
	public static String ps_gameover="sounds/gameover.mp3";//nhạc khi thua cuộc

	public static String ps_bidanh="sounds/emotion/bidanh.mp3";
	public static String ps_buon="sounds/emotion/buon.mp3";
	public static String ps_cuoi="sounds/emotion/cuoi.mp3";
	public static String ps_cuoideu="sounds/emotion/cuoideu.mp3";
	public static String ps_giandu="sounds/emotion/giandu.mp3";
	public static String ps_hello="sounds/emotion/hello.mp3";
	public static String ps_kiss="sounds/emotion/kiss.mp3";
	public static String ps_lahet="sounds/emotion/lahet.mp3";
	public static String ps_ngacnhien="sounds/emotion/ngacnhien.mp3";
	public static String ps_thodai="sounds/emotion/thodai.mp3";
	public static String ps_tien="sounds/emotion/tien.mp3";
	public static String ps_oe="sounds/emotion/oe.mp3";
	

	public static String pf_UVBanhMi40="fonts/UVBanhMi40.fnt";
	public static String pf_VI_UTMFlamenco30="fonts/VI_UTMFlamenco30.fnt";
	public static String pf_UTM_Daxline24="fonts/UTMDaxline24.fnt";//font từ
	
	//IMAGES
	
	public static String ptt_bg_ranking="images/bg_ranking.jpg";
	public static String ptt_bg_moreapp="images/bg_moreapp.jpg";
	public static String ptt_bg_pause="images/bg_pause.png";
	public static String ptt_bg_win="images/bg_win.jpg";
	public static String ptt_minion_loading="images/minion_loading.png";//đv chạy loadinh
	public static String ptt_title_loading="images/title_loading.png";//tên gm chạy lên màn loading
	/**
	 * These four textures are not queued in F_Load, so F_Dispose releases them by hand rather than
	 * through the manager.
	 */
	public  Texture t_avatar;//avatar mạng
	public  Texture t_avatarmask1;//mask trước mảnh avatar
	public  Texture t_avatarmask2;//mask sau mảnh avatar

	public Texture t_loading;//khung loading	

	/**
	 * Set to false whenever a batch is queued and refreshed by F_Update; it turns true once the
	 * manager has finished its whole queue.
	 */
	public Boolean isLoaded=false;
	public String path_icon="images/icon.atlas";
	
	public String path_skin_icon="images/skinemotion.atlas";
	
	
	char nhay = (char)34;//dấu nháy kép
	public String strCharter="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"+nhay+"!`?\'.,;:()[]{}<>|/@\\^$-%+=#_&~*ÀÁẠẢÃĂẰẮẲẴẶÂẦẤẨẪẬÆÇÈÉẺẸẼÊỀẾỂỄỆÌÍỈĨỊĐÑÒÓỎÕỌÔỒỐỔỖỘƠỜỚỞỠỢ×ØÙÚỦŨỤƯỪỨỬỮỰỲÝỶỸỴÞßàáạảãăằắẳẵặâầấẩẫậæçèéẻẽẹêềếểễệìíỉĩịđñòóỏõọôồốổỗộơờớởỡợ÷øùúủũụưừứửữựỳýỷỹỵþÿ";	
	
	MyGame mGame;
	/**
	 * Textures placed in this map are owned by this class: F_Dispose disposes each non-null value
	 * and then drops the map.
	 */
	public HashMap<String, Texture> hmTempTexture;
	
	
	AssetManager am;
	public MyAssetManager(MyGame mGame)
	{
		this.mGame=mGame;
		hmTempTexture=new  HashMap<String, Texture>();
		am=new AssetManager();
	}
	
	/**
	 * Only queues loads; nothing can be fetched until F_Update has reported true. isLoaded is
	 * reset last, so a caller polling it sees the new batch as pending.
	 */
	public void F_Load()
	{
		am.load(path_icon, TextureAtlas.class);
		am.load(path_skin_icon, TextureAtlas.class);

		am.load(pf_UVBanhMi40, BitmapFont.class);
		am.load(pf_UTM_Daxline24, BitmapFont.class);
		am.load(pf_VI_UTMFlamenco30, BitmapFont.class);
		am.load(ps_nhacnen, Music.class);
		am.load(ps_win, Music.class);
		am.load(ps_touch, Sound.class);
		am.load(ps_chondung, Sound.class);
		am.load(ps_chonsai, Sound.class);
		am.load(ps_dao, Sound.class);
		am.load(ps_gameover, Sound.class);	
		// sounds emotion
		F_LoadSoundEmotion();
	
        am.load(ptt_bg_ranking, Texture.class);
		am.load(ptt_bg_moreapp, Texture.class);
        am.load(ptt_bg_pause, Texture.class);
		am.load(ptt_bg_win, Texture.class);

		 isLoaded=false;
	}
	
	/**
	 * Must run after loading has finished. Switches every page texture behind the two atlases and
	 * three fonts, plus the four backgrounds, to linear filtering so scaled sprites and glyphs are
	 * smoothed rather than blocky. Regions that share a page set the same texture again, so a page
	 * may be set several times.
	 */
	public void F_SetFillter(){
		for(int i=0;i<getTextureAtlas(path_icon).getRegions().size;i++){
			getTextureAtlas(path_icon).getRegions().get(i).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		for(int i=0;i<getTextureAtlas(path_skin_icon).getRegions().size;i++){
			getTextureAtlas(path_skin_icon).getRegions().get(i).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		for(int i=0;i<getBitmapFont(pf_UVBanhMi40).getRegions().size;i++){
			getBitmapFont(pf_UVBanhMi40).getRegions().get(i).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		for(int i=0;i<getBitmapFont(pf_UTM_Daxline24).getRegions().size;i++){
			getBitmapFont(pf_UTM_Daxline24).getRegions().get(i).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		for(int i=0;i<getBitmapFont(pf_VI_UTMFlamenco30).getRegions().size;i++){
			getBitmapFont(pf_VI_UTMFlamenco30).getRegions().get(i).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}		
        getTexture(ptt_bg_ranking).setFilter(TextureFilter.Linear, TextureFilter.Linear);
        getTexture(ptt_bg_moreapp).setFilter(TextureFilter.Linear, TextureFilter.Linear);
        getTexture(ptt_bg_pause).setFilter(TextureFilter.Linear, TextureFilter.Linear);
		getTexture(ptt_bg_win).setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}
	
	public BitmapFont LoadFont(String path, int size){
		return null;
	}
	
	public void F_FreetypeFontLoad(String name,int fontsize,String path){
	}
	
	
	public TextureAtlas getIcons(){
		return getTextureAtlas(path_icon);
	}
	public TextureAtlas getSkinIcons(){
		return getTextureAtlas(path_skin_icon);
	}
	/**
	 * Advances the loading queue by one step, so call it every frame while loading. After
	 * F_Dispose has nulled the manager, it reports true, so a polling loop still ends.
	 */
	public Boolean F_Update(){
		if(am!=null){
			isLoaded=am.update();
		}
		else isLoaded=true;
		return isLoaded;
	}
	
	public AssetManager getAssetManager(){
		return this.am;
	}
	/**
	 * The getters hand out the manager's own instances. These are freed by the manager in
	 * F_Dispose, so callers must not dispose them. After F_Dispose the manager is null and any
	 * getter fails.
	 */
	public Texture getTexture(String path){
 
		return am.get(path, Texture.class);
		
	}
	public TextureAtlas getTextureAtlas(String path){
		
		 
		return am.get(path, TextureAtlas.class);
	}
	
	public Sound getSound(String path){
		 
		return	am.get(path, Sound.class);			
	}
	
	/**
	 * Queues the twelve emotion sounds; the audio manager later fetches them by these same static
	 * paths.
	 */
	public void F_LoadSoundEmotion(){
		am.load(ps_bidanh, Sound.class);
		am.load(ps_buon, Sound.class);
		am.load(ps_cuoi, Sound.class);
		am.load(ps_cuoideu, Sound.class);
		am.load(ps_giandu, Sound.class);
		am.load(ps_hello, Sound.class);
		am.load(ps_kiss, Sound.class);
		am.load(ps_lahet, Sound.class);
		am.load(ps_ngacnhien, Sound.class);
		am.load(ps_tien, Sound.class);
		am.load(ps_thodai, Sound.class);
		am.load(ps_oe, Sound.class);
	}	
	
	public Music getMusic(String path){
		 
		return	am.get(path, Music.class);
	
	}
	public BitmapFont getBitmapFont(String path){
		 
		return	am.get(path, BitmapFont.class);
	
	}
	
	public BitmapFont getFontTimeNewRoman30(){
		return getBitmapFont("TimeNewRoman30.ttf");
	}
	
	/**
	 * Releases, in order, the four hand-held textures, the asset manager with everything it
	 * loaded, and the temporary textures, nulling each field. Because of the null checks, a second
	 * call does nothing.
	 */
	public void F_Dispose(){
		
		if(t_loading!=null){
			t_loading.dispose();
			t_loading=null;
		}
		if(t_avatarmask1!=null){
			t_avatarmask1.dispose();
			t_avatarmask1=null;
		}
		if(t_avatarmask2!=null){
			t_avatarmask2.dispose();
			t_avatarmask2=null;
		}

		if(t_avatar!=null){
			t_avatar.dispose();
			t_avatar=null;
		}

		if(am!=null){
			am.dispose();
			am=null;
		}
		
		if(hmTempTexture!=null&&hmTempTexture.values()!=null&&hmTempTexture.values().size()>0){
			for(Texture t:hmTempTexture.values()){
				if(t!=null){
					t.dispose();
				}
			}
			hmTempTexture.clear();
		}
		hmTempTexture=null;
	}
	
}
