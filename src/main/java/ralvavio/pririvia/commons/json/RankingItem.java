/*
 * One entry of RankingData's Ranking array, pairing a name with its score and level.
 */
package ralvavio.pririvia.commons.json;

public class RankingItem {
    public String name;
    public int score;
    public int level;
}
