/*
 * Mutable pair of float coordinates with public x and y.
 */
package pririvia.pikachu.emotion;

public class MyPosition {

	public float x;
	public float y;

	public MyPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
