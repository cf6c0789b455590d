package pririvia.pikachu.emotion;

/**
 * A cell index. Two points are equal when row and col match.
 */
public class MyPoint {

	public int row;
	public int col;

	public MyPoint(int row, int col) {
		this.row = row;
		this.col = col;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MyPoint))
			return false;
		MyPoint p = (MyPoint) o;
		return row == p.row && col == p.col;
	}

	@Override
	public int hashCode() {
		return row * 31 + col;
	}
}
