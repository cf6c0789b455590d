/*
 * Runs the play screen through GameHarness and checks matching, scoring, hints and swaps, winning,
 * losing, pausing, option buttons, gravity modes and one sound. Each play test first sets the
 * level and score on mGameOption, then clicks Play on the menu, so the screen builds from those
 * values. The tests drive the screen with clicks and frames and read the resulting state from
 * PikachuMap, the timer and the game. The expected values show an 84-tile board whose inner
 * columns run 1 to 12 and inner rows 1 to 7.
 */
package pririvia.pikachu.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.mockito.InOrder;

import ralvavio.pririvia.commons.GameState;
import ralvavio.pririvia.commons.MyAssetManager;

/**
 * The play screen as the menu's Play button opens it.
 */
public class PlayTest {
	GameHarness h;
	ScreenPlay play;

	/** Starts at the given level (as a stored best level) and clicks Play on the menu. */
	void play(int level, int score) {
		h = new GameHarness(true);
		// These must be set before h.play(), because the Play click builds the board from them.
		h.game.mGameOption.level = level;
		h.game.mGameOption.score = score;
		play = h.play();
	}

	PikachuMap map() {
		return play.pikachuMap;
	}

	/** The first pair of one id that connects, or that does not. */
	Pikachu[] pair(boolean connects) {
		// Takes the first pair found in list order with matching ids whose path result is as
		// asked, or null when none exists.
		Array<Pikachu> a = map().a_pikachu;
		for (int i = 0; i < a.size; i++)
			for (int j = i + 1; j < a.size; j++)
				if (a.get(i).id == a.get(j).id
						&& (map().checkTwoMyPoint(a.get(i).cell.index, a.get(j).cell.index) != null) == connects)
					return new Pikachu[] { a.get(i), a.get(j) };
		return null;
	}

	void match(Pikachu[] p) {
		h.click(p[0]);
		h.click(p[1]);
		// Removal is animated, so the match is finished only once the second tile has left the
		// stage, within 60 frames.
		h.until(() -> p[1].getStage() == null, 60);
	}

	@Test
	public void matchingRemovesAConnectablePairAddsTenAndAppliesGravity() {
		play(2, 0);
		// 84 tiles, which is 42 pairs, fill every inner cell at the start.
		assertEquals(84, map().a_pikachu.size);
		Pikachu[] p = pair(true);
		// The row is saved before the match, because the tiles leave the map afterwards.
		int row = p[0].cell.index.row;
		match(p);
		assertEquals(82, map().a_pikachu.size);
		assertFalse(map().a_pikachu.contains(p[0], true));
		assertEquals(10, map().getScore());
		// level 2 pulls the tiles of the pair's rows to the left
		for (int c = 1; c < 13; c++)
			if (map().getMatrix()[row][c].isEmpty)
				for (int d = c; d < 13; d++)
					assertTrue(map().getMatrix()[row][d].isEmpty);
	}

	@Test
	public void differentIdsOrNoPathStayAndAreUnselected() {
		play(1, 0);
		// b ends as the last tile in the list whose id differs from a's.
		Pikachu a = map().a_pikachu.get(0), b = null;
		for (Pikachu q : map().a_pikachu)
			if (q.id != a.id)
				b = q;
		Pikachu[] blocked = pair(false);
		assertNotNull(blocked);
		for (Pikachu[] p : new Pikachu[][] { { a, b }, blocked }) {
			h.click(p[0]);
			h.click(p[1]);
			// Fifteen frames let any deselection finish before the checks.
			h.frames(15);
			assertEquals(84, map().a_pikachu.size);
			assertFalse(p[0].isCheck);
			assertFalse(p[1].isCheck);
			assertNull(map().firstClick);
		}
		assertEquals(0, map().getScore());
	}

	@Test
	public void hintAndSwapCostPointsAndTimeAndRefuseOnLowTime() {
		play(2, 100);
		float total = play.mpbTimer.getTotalValue();
		float before = play.mpbTimer.getValue();
		h.click(play.mibsearch);
		// A hint costs 10 points (100 becomes 90) and 5% of the timer total.
		assertEquals(90, map().getScore());
		assertEquals(before - total * 5 / 100, play.mpbTimer.getValue(), 0.01f);
		assertTrue(map().piSearch[0].isShowStar && map().piSearch[1].isShowStar);
		assertEquals(map().piSearch[0].id, map().piSearch[1].id);
		assertNotNull(map().checkTwoMyPoint(map().piSearch[0].cell.index, map().piSearch[1].cell.index));

		Set<MyPoint> cells = new HashSet<MyPoint>();
		for (Pikachu q : map().a_pikachu)
			cells.add(new MyPoint(q.cell.index.row, q.cell.index.col));
		before = play.mpbTimer.getValue();
		h.click(play.mibrefresh);
		// A swap costs 20 points (90 becomes 70) and 10% of the timer total.
		assertEquals(70, map().getScore());
		assertEquals(before - total * 10 / 100, play.mpbTimer.getValue(), 0.01f);
		Set<MyPoint> after = new HashSet<MyPoint>();
		for (Pikachu q : map().a_pikachu)
			after.add(new MyPoint(q.cell.index.row, q.cell.index.col));
		// A swap only rearranges tiles: the set of occupied cells is unchanged, and a connectable
		// pair still exists.
		assertEquals(cells, after);
		assertNotNull(pair(true));

		// 4% of the total is under the 5% a hint costs, so both buttons refuse, show a toast and
		// leave the score at 70.
		play.mpbTimer.setValue(total * 4 / 100);
		h.click(play.mibsearch);
		h.click(play.mibrefresh);
		verify(h.leaderboard).F_ShowToast("Low time. Can't search!");
		verify(h.leaderboard).F_ShowToast("Low time. Can't swap!");
		assertEquals(70, map().getScore());
	}

	@Test
	public void clearingTheBoardWinsAndThePlayButtonStartsTheNextLevel() {
		play(1, 0);
		// Each step needs a connectable pair to exist until the board is empty.
		while (map().a_pikachu.size > 0)
			match(pair(true));
		assertEquals(GameState.isWin, h.game.mGameState);
		// 42 pairs at ten points each make the 420 expected here.
		assertEquals(420, h.game.mGameOption.score);
		assertEquals(420, h.game.mGameOption.getBestScore());
		assertEquals(2, h.game.mGameOption.getBestLevel());
		assertEquals(2, h.game.mGameOption.level);
		assertNotNull(play.groupWin.getStage());

		h.until(() -> play.groupWin.miplay.getStage() != null, 90);
		h.click(play.groupWin.miplay);
		assertEquals(GameState.isPlay, h.game.mGameState);
		assertNull(play.groupWin.getStage());
		// The next level's timer total is 130, ten less than the 140 a level-1 replay gets below.
		assertEquals(130, play.mpbTimer.getTotalValue(), 0);
		assertEquals(84, map().a_pikachu.size);
		Set<Integer> ids = new HashSet<Integer>();
		for (Pikachu q : map().a_pikachu)
			ids.add(q.id);
		assertEquals(16, ids.size());
	}

	@Test
	public void timeRunningOutShowsGameOverWithReplayAndBack() {
		play(1, 0);
		play.mpbTimer.setValue(0.1f);
		h.until(() -> play.groupOver.getStage() != null, 30);
		assertEquals(GameState.isOver, h.game.mGameState);

		// the overlay's tint is drawn before the skeleton, not after it
		Batch batch = mock(Batch.class);
		// Drawing straight into a mock batch records the order of calls; end has to come before
		// begin.
		play.groupOver.msOver.draw(batch, 1);
		InOrder order = inOrder(batch);
		order.verify(batch).end();
		order.verify(batch).begin();

		h.until(() -> play.groupOver.mibreplay.getStage() != null, 90);
		h.click(play.groupOver.mibreplay);
		assertEquals(GameState.isPlay, h.game.mGameState);
		assertNull(play.groupOver.getStage());
		assertEquals(84, map().a_pikachu.size);
		assertEquals(140, play.mpbTimer.getTotalValue(), 0);

		// Waits for the timer's isStart flag to clear before emptying the timer again, so the
		// second game-over is not missed.
		h.until(() -> !play.mpbTimer.isStart, 90);
		play.mpbTimer.setValue(0.1f);
		h.until(() -> play.groupOver.miback.getStage() != null, 120);
		h.click(play.groupOver.miback);
		assertSame(h.game.mScreenMenu, h.game.getScreen());
	}

	@Test
	public void starsRunAlongTheBottomEdgeOfATallTileFromItsRightCorner() {
		Pikachu tile = new Pikachu(7, null, null, null, 60, 80);
		tile.setPosition(0, 0);
		MyPosition corner = tile.getStarPosition(140);
		assertEquals(60, corner.x, 0.01f);
		assertEquals(0, corner.y, 0.01f);
		assertEquals(30, tile.getStarPosition(170).x, 0.01f);
	}

	@Test
	public void pauseFromSettingsAndBackKeyStopsTheGame() {
		play(1, 0);
		h.click(play.mibsetting);
		h.frames(20);
		h.click(play.mibpause);
		h.frames(20);
		assertEquals(GameState.isPause, h.game.mGameState);
		float value = play.mpbTimer.getValue();
		h.frames(10);
		// A paused timer must not move, and F_PikachuClick must not select a tile while paused.
		assertEquals(value, play.mpbTimer.getValue(), 0);
		Pikachu tile = map().a_pikachu.get(0);
		map().F_PikachuClick(tile, tile.id);
		assertFalse(tile.isCheck);

		h.click(play.groupPause.mib_no);
		h.frames(20);
		assertEquals(GameState.isPlay, h.game.mGameState);
		h.frames(10);
		assertTrue(play.mpbTimer.getValue() < value);

		// BACK during play pauses the game instead of leaving the screen.
		h.key(Input.Keys.BACK);
		assertEquals(GameState.isPause, h.game.mGameState);
		h.frames(20);
		// The pause overlay's last child is its body, whose first child the click treats as the
		// exit to the menu.
		Group body = (Group) play.groupPause.getChildren().peek();
		h.click(body.getChildren().first());
		assertSame(h.game.mScreenMenu, h.game.getScreen());
	}

	@Test
	public void optionButtonsStoreSoundAndMusicAndChangeTheBackground() {
		play(1, 0);
		h.click(play.mibsetting);
		h.frames(20);
		h.click(play.mibsound);
		h.click(play.mibmusic);
		assertFalse(h.game.mGameOption.getSound());
		assertFalse(h.game.mGameOption.getMusic());
		Texture bg = play.tbg;
		// The menu button swaps the background texture, so the previous texture object must differ
		// from the new one.
		h.click(play.mibmenu);
		assertNotSame(bg, play.tbg);
		h.click(play.mibsound);
		assertTrue(h.game.mGameOption.getSound());
	}

	@Test
	public void backKeyOnTheMenuExits() {
		h = new GameHarness(true);
		h.menuLoaded();
		h.frames(20);
		Application app = Gdx.app;
		// A mock stands in for Gdx.app so the expected exit call is recorded without the
		// application stopping.
		Gdx.app = mock(Application.class);
		try {
			h.key(Input.Keys.BACK);
			verify(Gdx.app).exit();
		} finally {
			// Gdx.app is global, so it is put back for the tests that run later.
			Gdx.app = app;
		}
	}

	/** Places tiles of one id at the given cells on an emptied board, then applies a mode. */
	Set<Integer> gravity(PikachuMap.GameMode mode, boolean alongRow, int[] at, MyPoint gone1, MyPoint gone2) {
		// Empties the board, then puts each new tile at row 3 or column 4, depending on alongRow.
		map().RemoveAllPikachu();
		for (int k : at) {
			Pikachu q = new Pikachu(7, null, null, null, 71, 71);
			map().a_pikachu.add(q);
			map().F_SetPikachu(q, alongRow ? new MyPoint(3, k) : new MyPoint(k, 4));
		}
		map().gMode = mode;
		map().F_CheckGravity(gone1, gone2);
		Set<Integer> s = new HashSet<Integer>();
		for (Pikachu q : map().a_pikachu)
			s.add(alongRow ? q.cell.index.col : q.cell.index.row);
		return s;
	}

	static Set<Integer> set(int... v) {
		Set<Integer> s = new HashSet<Integer>();
		for (int i : v)
			s.add(i);
		return s;
	}

	@Test
	public void eachGravityModeMovesTilesAsItsCommentSays() {
		play(1, 0);
		int[] row = { 2, 5, 6, 9, 12 };
		MyPoint r1 = new MyPoint(3, 3), r2 = new MyPoint(3, 4);
		// Tiles at columns 2, 5, 6, 9 and 12 of row 3 after (3,3) and (3,4) go: left packed to
		// 1-5, right to 8-12, centred to 4-8, split as 1-3 and 11-12, and gNormal leaves them
		// where they are.
		assertEquals(set(1, 2, 3, 4, 5), gravity(PikachuMap.GameMode.gLeft, true, row, r1, r2));
		assertEquals(set(8, 9, 10, 11, 12), gravity(PikachuMap.GameMode.gRight, true, row, r1, r2));
		assertEquals(set(4, 5, 6, 7, 8), gravity(PikachuMap.GameMode.gCenterLeftRight, true, row, r1, r2));
		assertEquals(set(1, 2, 3, 11, 12), gravity(PikachuMap.GameMode.gLeftRight, true, row, r1, r2));
		assertEquals(set(2, 5, 6, 9, 12), gravity(PikachuMap.GameMode.gNormal, true, row, r1, r2));

		int[] col = { 1, 3, 6, 7 };
		MyPoint c1 = new MyPoint(2, 4), c2 = new MyPoint(5, 4);
		// Tiles at rows 1, 3, 6 and 7 of column 4 pack to 1-4 at the top, to 4-7 at the bottom and
		// to 3-6 in the centre, or split as 1-2 and 6-7.
		assertEquals(set(1, 2, 3, 4), gravity(PikachuMap.GameMode.gTop, false, col, c1, c2));
		assertEquals(set(4, 5, 6, 7), gravity(PikachuMap.GameMode.gBottom, false, col, c1, c2));
		assertEquals(set(3, 4, 5, 6), gravity(PikachuMap.GameMode.gCenterTopBottom, false, col, c1, c2));
		assertEquals(set(1, 2, 6, 7), gravity(PikachuMap.GameMode.gTopBottom, false, col, c1, c2));
	}

	@Test
	public void tileSeventySixPlaysItsOwnSound() {
		h = new GameHarness(true);
		h.menuLoaded();
		h.game.mAudioManager.playSoundEmotion(76);
		// The harness records each sound mock by file path, so ps_buon is the key that id 76 must
		// play.
		verify(h.sound.get(MyAssetManager.ps_buon)).play();
	}

	@Test
	public void minusScoreNeverGoesBelowZero() {
		play(2, 5);
		// A score of 5 minus 10 stops at zero instead of going negative.
		map().F_MinusScore(10);
		assertEquals(0, map().getScore());
		map().tempScore = 30;
		map().F_MinusScore(10);
		// 25 is 30 minus 10 plus the 5 given to play(2, 5).
		assertEquals(25, map().getScore());
	}
}
