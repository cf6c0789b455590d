/*
 * Checks PikachuMap.checkTwoMyPoint on a hand-built 5x6 board: the tests fill the inner cells and
 * leave the outer ring free. They cover a straight joining line, a path with one turn and a path
 * with two turns around the ring, plus refusals for a blocked pair and for a cell paired with
 * itself. A found path is returned as a MyLine whose p1 and p2 the tests check; null means there
 * is no path.
 */
package pririvia.pikachu.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * checkTwoMyPoint on a 5x6 board: the inner 3x4 cells hold tiles, the outer ring stays free.
 */
public class PikachuMapPathTest {

	static final int A = 1, B = 2;

	/** Fills the inner cells from rows of ids; 0 leaves a cell empty. */
	static PikachuMap board(int[][] ids) {
		// Five rows and six columns give matrix indexes 0 to 4 and 0 to 5, so ids[i][j] lands at
		// [i+1][j+1], inside the free ring.
		PikachuMap map = new PikachuMap(null, 5, 6);
		for (int i = 0; i < ids.length; i++)
			for (int j = 0; j < ids[i].length; j++)
				if (ids[i][j] != 0) {
					MyCell cell = map.getMatrix()[i + 1][j + 1];
					cell.pikachu = new Pikachu(ids[i][j], null, null, null, 71, 71);
					// Links the tile back to its cell and clears isEmpty, so the map sees the cell
					// as occupied.
					cell.pikachu.setCell(cell);
					cell.isEmpty = false;
				}
		return map;
	}

	@Test
	public void straightLineJoinsThroughEmptyCells() {
		PikachuMap map = board(new int[][] { { A, 0, A, B }, { B, B, B, B }, { B, B, B, B } });
		MyLine line = map.checkTwoMyPoint(new MyPoint(1, 1), new MyPoint(1, 3));
		assertNotNull(line);
		assertEquals(new MyPoint(1, 1), line.p1);
		assertEquals(new MyPoint(1, 3), line.p2);
	}

	@Test
	public void lShapedPathTurnsOnce() {
		PikachuMap map = board(new int[][] { { A, 0, 0, B }, { B, B, 0, B }, { B, B, A, B } });
		MyLine line = map.checkTwoMyPoint(new MyPoint(1, 1), new MyPoint(3, 3));
		assertNotNull(line);
		// Corner (1,3) is reached along the emptied top row, and (2,3) is empty for the drop to
		// (3,3).
		assertEquals(new MyPoint(1, 3), line.p1);
		assertEquals(new MyPoint(3, 3), line.p2);
	}

	@Test
	public void uShapedPathRunsAlongTheBorderRing() {
		PikachuMap map = board(new int[][] { { A, B, B, A }, { B, B, B, B }, { B, B, B, B } });
		MyLine line = map.checkTwoMyPoint(new MyPoint(1, 1), new MyPoint(1, 4));
		assertNotNull(line);
		// Row 1 is blocked by B tiles, so the path leaves through the free ring at row 0 and turns
		// twice.
		assertEquals(new MyPoint(0, 1), line.p1);
		assertEquals(new MyPoint(0, 4), line.p2);
	}

	@Test
	public void blockedPairAndOneCellAreRefused() {
		PikachuMap map = board(new int[][] { { B, B, B, B }, { A, B, B, A }, { B, B, B, B } });
		// Both A tiles are boxed in by B tiles and the ring is out of reach, so no path exists.
		assertNull(map.checkTwoMyPoint(new MyPoint(2, 1), new MyPoint(2, 4)));
		assertNull(map.checkTwoMyPoint(new MyPoint(2, 1), new MyPoint(2, 1)));
	}
}
