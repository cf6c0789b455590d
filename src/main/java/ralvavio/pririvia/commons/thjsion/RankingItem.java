package ralvavio.pririvia.commons.thjsion;

public class RankingItem {
    public String name;
    public int score;
    public int level;
}
