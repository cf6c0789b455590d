package ralvavio.pririvia.commons;

/**
 * Receives every key-up of both stages before they handle it.
 */
public interface KeyUpListener {
	public void onKeyUp(int keyCode);
}
