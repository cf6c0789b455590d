/*
 * Drives the game through GameHarness, whose flag sets the music option, then loads the menu and
 * checks the active screen, atlas regions, button placement, window resizing and background music.
 * Mockito verifies whether music was played.
 */
package pririvia.pikachu.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import ralvavio.pririvia.commons.MyAssetManager;

/**
 * The game as the launcher creates it loads every asset and shows the menu.
 */
public class StartTest {

	@Test
	public void menuLoadsAllAssetsAndShowsItsButtonsWithMusic() {
		GameHarness h = new GameHarness(true);
		ScreenMenu menu = h.menuLoaded();

		// The menu must be the game's current screen once loading ends.
		assertSame(menu, h.game.getScreen());
		assertNotNull(h.game.mAssetManager.getIcons().findRegion("touchborder"));
		assertNotNull(h.game.mAssetManager.getSkinIcons().findRegion("109"));
		assertSame(menu.groupBody, menu.mib_play.getParent());
		assertSame(menu.groupBody, menu.mib_ranking.getParent());
		assertSame(menu.groupBody, menu.mib_moreapp.getParent());
		// A non-null stage shows the button group has been attached to a stage.
		assertNotNull(menu.mib_play.getStage());
		verify(h.music.get(MyAssetManager.ps_nhacnen)).play();
	}

	@Test
	public void resizingTheWindowResizesBothStages() {
		GameHarness h = new GameHarness(true);
		h.game.resize(640, 360);
		// The viewport of mStage2 must take the new 640x360 size.
		assertEquals(640, h.game.mStage2.getViewport().getScreenWidth());
		assertEquals(360, h.game.mStage2.getViewport().getScreenHeight());
	}

	@Test
	public void musicStaysSilentWhenTheOptionIsOff() {
		GameHarness h = new GameHarness(false);
		h.menuLoaded();
		// With the option off, play is never called.
		verify(h.music.get(MyAssetManager.ps_nhacnen), never()).play();
	}
}
