/*
 * Grid cell holding its (i, j) index; it starts empty, with no Pikachu.
 */
package pririvia.pikachu.emotion;

public class MyCell {

    public MyPoint index;
    public Boolean isEmpty;
    public Pikachu pikachu;

    public MyCell(int i, int j) {
        index = new MyPoint(i, j);
        isEmpty = true;
    }
}
