package ralvavio.pririvia.commons;

/**
 * Which screen is showing; MyScreen.show stores it in mGame.mCurrentScreen.
 */
public enum ScreenType {
	Splash, Menu, Level, Play, MoreApp, Help, Ranking
}
