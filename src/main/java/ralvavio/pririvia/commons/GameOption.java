/*
 * Keeps game settings and player progress in one libGDX Preferences store, with every setter
 * flushing to disk at once. The constructor opens the store and starts the current level at the
 * best level reached. The public level and difficulty fields drive getLevelFileName, which builds
 * the JSON asset path for a level. Past the bundled count for a difficulty, a level number is
 * mapped to a random bundled file once and that choice is stored, so the same number keeps opening
 * the same file.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

public class GameOption {
    /**
     * Name of the Preferences store; changing it starts every player with empty saved data.
     */
    private String KeyAppPreferences = "pririvia.pikachu.dien";
    private String KeySoundOn = "SoundOn";
    private String KeyMusicOn = "MusicOn";
    private String Key_ID = "Key_ID";
    private String Key_UserName = "Key_UserName";
    private String Key_FacebookID = "Key_FacebookID";
    private String Key_FacebookIDS = "Key_FacebookIDS";
    private String Key_BestLevel = "Key_BestLevel";
    private String Key_BestScore = "Key_BestScore";
    private String Key_LevelScore = "Key_LevelScore";
    private String Key_LevelStar = "Key_LevelStar";
    private String Key_Ruby = "Key_Ruby";
    private String Key_TongDai5k = "Key_TongDai5k";
    private String Key_TongDai10k = "Key_TongDai10k";
    private String Key_TongDai15k = "Key_TongDai15k";
    private String Key_Nap5k = "Key_Nap5k";
    private String Key_Nap10k = "Key_Nap10k";
    private String Key_Nap15k = "Key_Nap15k";
    private String Key_HoTro = "Key_HoTro";
    private String key_hinttime = "key_hinttime";
    private String key_showadstime = "key_showadstime";

    /**
     * Only read by getTotalLevel; separate from the per-difficulty counts used to pick level
     * files.
     */
    private int totallevel = 68;
    public int level = 1;
    public int score = 0;
    public int star = 0;
    public Boolean isNextLevel = false;
    public Boolean acceptDrag = false;
    public Boolean getRanking = false;
    /**
     * 0 selects easy, 1 medium, and any other value hard.
     */
    public int easymediumhard = 0;
    public int totalEasy = 200;
    public int totalMedium = 200;
    public int totalHard = 100;
    public long ads_timedelay = 0;

    Preferences prefs;

    public GameOption() {
        prefs = Gdx.app.getPreferences(KeyAppPreferences);
        // Defaults to 1 here while getBestLevel defaults to 0, so a fresh install starts at level
        // 1.
        level = prefs.getInteger(Key_BestLevel, 1);
    }
    public int getTotalLevel() {
        return totallevel;
    }
    // Levels beyond the bundled files are mapped to a random bundled level, remembered in preferences
    public String getLevelFileName() {
        String strname = "";
        if (easymediumhard == 0) {
            if (level <= totalEasy){
                strname = "level/easy/"+String.valueOf(level)+".json";
            }
            else {
                int fadelevel = getFadeLevel(easymediumhard, level);
                if (fadelevel == 0) {
                    // MathUtils.random(n) returns 0 to n inclusive, so adding 1 gives 1 to
                    // totalEasy; e.g. level 205 might map to 37 and open level/easy/37.json.
                    fadelevel = MathUtils.random(totalEasy-1)+1;
                    // Saving the pick makes later calls for level 205 return the same file instead
                    // of a new random one.
                    setFadeLevel(easymediumhard, level, fadelevel);
                }
                strname = "level/easy/"+String.valueOf(fadelevel)+".json";
            }
        }
        else if (easymediumhard == 1) {
            if (level <= totalMedium){
                strname = "level/medium/"+String.valueOf(level)+".json";
            }
            else {
                int fadelevel = getFadeLevel(easymediumhard, level);
                if (fadelevel == 0) {
                    fadelevel = MathUtils.random(totalMedium-1)+1;
                    setFadeLevel(easymediumhard, level, fadelevel);
                }
                strname = "level/medium/"+String.valueOf(fadelevel)+".json";
            }
        }
        else {
            if (level <= totalHard){
                strname = "level/hard/"+String.valueOf(level)+".json";
            }
            else {
                int fadelevel = getFadeLevel(easymediumhard, level);
                if (fadelevel == 0) {
                    fadelevel = MathUtils.random(totalHard-1)+1;
                    setFadeLevel(easymediumhard, level, fadelevel);
                }
                strname = "level/hard/"+String.valueOf(fadelevel)+".json";
            }
        }
        return strname;
    }
    private void setFadeLevel(int emh, int mlevel, int mfadelevel) {
        // Key combines difficulty and level, e.g. difficulty 0 and level 205 give
        // Key_FadeLevel_EMH_0FadeLevel205; a stored 0 reads as no mapping yet.
        prefs.putInteger("Key_FadeLevel_EMH_"+String.valueOf(emh)+"FadeLevel"+String.valueOf(mlevel), mfadelevel);
        prefs.flush();
    }
    private int getFadeLevel(int emh, int mlevel) {
        return prefs.getInteger("Key_FadeLevel_EMH_"+String.valueOf(emh)+"FadeLevel"+String.valueOf(mlevel), 0);
    }
    public void setBestScore(int s) {
        // Keeps only the highest score; equal or lower values are dropped.
        if (s > getBestScore()) {
            prefs.putInteger(Key_BestScore, s);
            prefs.flush();
        }
    }
    public int getBestScore() {
        return prefs.getInteger(Key_BestScore, 0);
    }
    public void setBestLevel(int mlevel) {
        if (mlevel > getBestLevel()) {
            prefs.putInteger(Key_BestLevel, mlevel);
            prefs.flush();
        }
    }
    public int getBestLevel() {
        return prefs.getInteger(Key_BestLevel, 0);
    }
    /**
     * Adds the stored best score of each level from 1 up to the best level; returns 0 when no best
     * level is stored.
     */
    public int getTotalScore() {
        int totalscore = 0;
        try {
        int bestlevel = getBestLevel();
        if (bestlevel > 0) {
            for (int i = 1; i <= bestlevel; i++) {
                totalscore+=getLevelScore(i);
            }
        }
        }
        catch (Exception e) {

        }
        return totalscore;
    }

    public void setLevelScore(int mLevel, int mScore) {
        // Per-level score is a maximum, e.g. stored 120 and new 90 leaves 120.
        if (getLevelScore(mLevel) < mScore) {
            prefs.putInteger(Key_LevelScore+String.valueOf(mLevel), mScore);
            prefs.flush();
        }
    }
    public int getLevelScore(int mLevel) {
        return prefs.getInteger(Key_LevelScore+String.valueOf(mLevel), 0);
    }

    public void setLevelStar(int mLevel, int mStar) {
        // Unlike the level score, stars are overwritten even when lower.
        prefs.putInteger(Key_LevelStar+String.valueOf(mLevel), mStar);
        prefs.flush();
    }
    public int getLevelStar(int mLevel) {
        return prefs.getInteger(Key_LevelStar+String.valueOf(mLevel), 0);
    }

    public void setSound(Boolean isSoundOn) {
        prefs.putBoolean(KeySoundOn, isSoundOn);
        prefs.flush();
    }
    public Boolean getSound() {
        // Sound and music default to on when never set.
        return prefs.getBoolean(KeySoundOn, true);
    }

    public void setMusic(Boolean isMusicOn) {
        prefs.putBoolean(KeyMusicOn, isMusicOn);
        prefs.flush();
    }
    public Boolean getMusic() {
        return prefs.getBoolean(KeyMusicOn, true);
    }

    public String getUserName() {
        return prefs.getString(Key_UserName, "");
    }
    public void setUserName(String name) {
        // Null or empty names are ignored, so the earlier stored value stays; the string setters
        // below follow the same rule.
        if (name != null && !name.equals("")) {
            prefs.putString(Key_UserName, name);
            prefs.flush();
        }
    }

    public void setFacebookID(String fbid) {
        if (fbid != null && !fbid.equals("")) {
            prefs.putString(Key_FacebookID, fbid);
            prefs.flush();
        }
    }
    public String getFacebookID() {
        return prefs.getString(Key_FacebookID, "");
    }

    public void setFacebookIDS(String fbids) {
        if (fbids != null && !fbids.equals("")) {
            prefs.putString(Key_FacebookIDS, fbids);
            prefs.flush();
        }
    }
    public String getFacebookIDS() {
        return prefs.getString(Key_FacebookIDS, "");
    }

    public void setID(String id) {
        if (id != null && !id.equals("")) {
            prefs.putString(Key_ID, id);
            prefs.flush();
        }
    }
    public String getID() {
        return prefs.getString(Key_ID, "");
    }

    public void setTongDai5k(String tongdai) {
        if (tongdai != null && !tongdai.equals("")) {
            prefs.putString(Key_TongDai5k, tongdai);
            prefs.flush();
        }
    }
    public String getTongDai5k() {
        return prefs.getString(Key_TongDai5k, "");
    }
    public void setTongDai10k(String tongdai) {
        if (tongdai != null && !tongdai.equals("")) {
            prefs.putString(Key_TongDai10k, tongdai);
            prefs.flush();
        }
    }
    public String getTongDai10k() {
        return prefs.getString(Key_TongDai10k, "");
    }
    public void setTongDai15k(String tongdai) {
        if (tongdai != null && !tongdai.equals("")) {
            prefs.putString(Key_TongDai15k, tongdai);
            prefs.flush();
        }
    }
    public String getTongDai15k() {
        return prefs.getString(Key_TongDai15k, "");
    }
    public void setNap5k(String nap5k) {
        if (nap5k != null && !nap5k.equals("")) {
            prefs.putString(Key_Nap5k, nap5k);
            prefs.flush();
        }
    }
    public String getNap5k() {
        return prefs.getString(Key_Nap5k, "");
    }
    public void setNap10k(String nap10k) {
        if (nap10k != null && !nap10k.equals("")) {
            prefs.putString(Key_Nap10k, nap10k);
            prefs.flush();
        }
    }
    public String getNap10k() {
        return prefs.getString(Key_Nap10k, "");
    }
    public void setNap15k(String nap15k) {
        if (nap15k != null && !nap15k.equals("")) {
            prefs.putString(Key_Nap15k, nap15k);
            prefs.flush();
        }
    }
    public String getNap15k() {
        return prefs.getString(Key_Nap15k, "");
    }
    public void setHoTro(String hotro) {
        if (hotro != null && !hotro.equals("")) {
            prefs.putString(Key_HoTro, hotro);
            prefs.flush();
        }
    }
    public String getHoTro() {
        return prefs.getString(Key_HoTro, "");
    }
    /**
     * Overwritten as given, with no comparison to the stored amount.
     */
    public void setRuby(int ruby) {
        prefs.putInteger(Key_Ruby, ruby);
        prefs.flush();
    }
    public int getRuby() {
        return prefs.getInteger(Key_Ruby, 0);
    }
    /**
     * Stored as a long with default 0; the unit depends on what callers pass.
     */
    public void setHintTime(long time) {
        prefs.putLong(key_hinttime, time);
        prefs.flush();
    }
    public long getHintTime() {
        return prefs.getLong(key_hinttime, 0);
    }
    public void setADSTime(long time) {
        prefs.putLong(key_showadstime, time);
        prefs.flush();
    }
    public long getADSTime() {
        return prefs.getLong(key_showadstime, 0);
    }

}
