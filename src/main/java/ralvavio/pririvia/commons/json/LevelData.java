/*
 * Holds one level's frog and skull placement and its ball points; ballpoints stays null until
 * assigned.
 */
package ralvavio.pririvia.commons.json;

import com.badlogic.gdx.utils.Array;

public class LevelData {

    public int level;
    public float frogX;
    public float frogY;
    public float skullX;
    public float skullY;
    public float skullRotation;
    public Array<BallPoint> ballpoints ;
}
