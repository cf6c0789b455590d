/*
 * Holds one ball's position; scale starts at 1 and state at -1.
 */
package ralvavio.pririvia.commons.json;

public class BallPoint {
    public float x;
    public float y;
    public float scale = 1;
    public int state = -1;
}
