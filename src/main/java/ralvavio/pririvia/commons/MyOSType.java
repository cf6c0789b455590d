package ralvavio.pririvia.commons;

/**
 * The platform that started the game.
 */
public enum MyOSType {
	ANDROID, IOS, WINDOWSPHONE, HTML, DESKTOP
}
