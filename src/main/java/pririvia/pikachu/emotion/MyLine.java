/*
 * Segment between two MyPoint ends, keeping the references passed in.
 */
package pririvia.pikachu.emotion;

public class MyLine {
	public MyPoint p1;
	public MyPoint p2;

	public MyLine(MyPoint p1, MyPoint p2) {
		this.p1 = p1;
		this.p2 = p2;
	}
}
