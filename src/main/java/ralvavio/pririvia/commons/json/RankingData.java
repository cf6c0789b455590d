/*
 * Holds ranking entries in a single Array field, null until assigned.
 */
package ralvavio.pririvia.commons.json;

import com.badlogic.gdx.utils.Array;

public class RankingData {
    public Array<RankingItem> Ranking;
}
