/*
 * Holds one ranking row's name and score, set once by the constructor and read back through the
 * two getters.
 */
package pririvia.pikachu.emotion;

/**
 * One row of the online ranking.
 */
public class RankingModel {
    private String name;
    private int score;

    public RankingModel(String name, int score) {
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }
}
