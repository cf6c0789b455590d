/*
 * Drives the ranking and more-apps screens of a headless game against a local server process on
 * the harness port, and against an in-process HttpServer for the logo cases. Each test builds a
 * fresh GameHarness, clicks through the menu or the game-over overlay and uses await to give
 * network answers time to arrive. Helpers walk the actor tree in child order to read labels,
 * buttons and app items. Some tests start the server only after the harness to cover the failure
 * and Try again path; stopStandIn ends it after every test.
 */
package pririvia.pikachu.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import ralvavio.pririvia.commons.MoreAppItemH;
import ralvavio.pririvia.commons.MoreAppScreenH;
import ralvavio.pririvia.commons.MyImageButton;

/**
 * The ranking and more-apps screens against stubs/GameServerStandIn.java, started as the README
 * starts it, on loopback.
 */
public class OnlineTest {
	/**
	 * Null until startStandIn runs, so stopStandIn can tell whether a server process needs ending.
	 */
	Process standIn;
	GameHarness h;

	void startStandIn() throws Exception {
		standIn = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/GameServerStandIn.java", String.valueOf(GameHarness.STAND_IN_PORT))
				.redirectErrorStream(true).redirectOutput(new File("target/stand-in.log")).start();
		// Polls by opening a socket up to 300 times, 50 ms apart, so the server gets about 15 s to
		// bind before the test fails.
		for (int i = 0; i < 300; i++) {
			try (Socket s = new Socket("127.0.0.1", GameHarness.STAND_IN_PORT)) {
				return;
			} catch (Exception e) {
				Thread.sleep(50);
			}
		}
		throw new AssertionError("stand-in did not start");
	}

	@After
	public void stopStandIn() throws Exception {
		if (standIn != null) {
			// Waiting for the process to exit keeps the fixed port from still being held when the
			// next test starts.
			standIn.destroy();
			standIn.waitFor();
		}
	}

	/**
	 * Depth-first, in child order, so list indexes follow the order the labels were added and
	 * neighbouring entries can be compared.
	 */
	static List<String> texts(Actor a) {
		List<String> t = new ArrayList<String>();
		if (a instanceof Label)
			t.add(((Label) a).getText().toString());
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				t.addAll(texts(c));
		return t;
	}

	/** The screen's buttons in the order they were added: back first, then Try again. */
	static List<MyImageButton> buttons(Group g) {
		List<MyImageButton> b = new ArrayList<MyImageButton>();
		for (Actor c : g.getChildren())
			if (c instanceof MyImageButton)
				b.add((MyImageButton) c);
		return b;
	}

	/**
	 * The screen switch can follow a network answer, so this waits with await rather than a fixed
	 * number of frames.
	 */
	ScreenRanking ranking() {
		h.await(() -> h.game.getScreen() instanceof ScreenRanking);
		return (ScreenRanking) h.game.getScreen();
	}

	/**
	 * The list is taken as shown once the last child of groupRanking is a ScrollPane.
	 */
	static boolean listed(ScreenRanking r) {
		return r.groupRanking.getChildren().peek() instanceof ScrollPane;
	}

	@Test
	public void rankingFromTheMenuAsksForANameThenShowsTheListBestFirst() throws Exception {
		startStandIn();
		// Registers a second player with a higher score straight through the HTTP query, so the
		// list has someone ranked above Ann.
		HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:" + GameHarness.STAND_IN_PORT
				+ "/gameranking?deviceid=other&name=Bob&score=900").openConnection();
		assertEquals(200, other.getResponseCode());
		h = new GameHarness(true);
		// This stored best score is the value the list is expected to show for Ann.
		h.game.mGameOption.setBestScore(420);
		ScreenMenu menu = h.menuLoaded();

		h.click(menu.mib_ranking);
		assertEquals("Input your name:", h.promptTitle);
		Input.TextInputListener first = h.prompt;
		// An empty name does not submit; the game opens a new prompt, which the identity check
		// below detects.
		first.input("");
		assertTrue(h.prompt != first);
		h.prompt.canceled();
		// After a cancel the menu's ranking button must still take touches, or the player could
		// not try again.
		assertTrue(menu.mib_ranking.isTouchable());

		h.click(menu.mib_ranking);
		h.prompt.input("Ann");
		assertEquals("Ann", h.game.mGameOption.getUserName());
		ScreenRanking r = ranking();
		h.await(() -> listed(r));
		List<String> rows = texts(r.groupRanking);
		// Each name label is directly followed by its score label: Bob at 900 ranks first, Ann at
		// 420 second.
		assertEquals(rows.indexOf("1. Bob") + 1, rows.indexOf("900"));
		assertEquals(rows.indexOf("2. Ann") + 1, rows.indexOf("420"));
		// The indented Ann row comes after the list and is matched with the last 420 in the text.
		assertEquals(rows.indexOf("    Ann") + 1, rows.lastIndexOf("420"));
		assertTrue(rows.indexOf("2. Ann") < rows.indexOf("    Ann"));

		h.click(buttons(r.mGroup).get(0));
		assertSame(menu, h.game.getScreen());
	}

	@Test
	public void rankingWithTheServerDownShowsTheErrorAndTryAgainRetries() throws Exception {
		h = new GameHarness(true);
		h.game.mGameOption.setUserName("Ann");
		h.click(h.menuLoaded().mib_ranking);
		// With a user name already stored, the ranking button opens no prompt.
		assertNull(h.prompt);
		ScreenRanking r = ranking();
		// Nothing listens on the port yet, so the load fails and the error label and Try again
		// button appear.
		h.await(() -> r.mibtryagain != null && r.mibtryagain.getStage() != null);
		assertEquals("Can't load data !!!", r.lerror.getText().toString());
		assertNotNull(r.lerror.getStage());

		startStandIn();
		h.click(r.mibtryagain);
		h.await(() -> listed(r));
		// The retry submits Ann's score to the fresh server, so she is the only entry and ranks
		// first.
		assertTrue(texts(r.groupRanking).contains("1. Ann"));
		h.key(Input.Keys.BACK);
		assertSame(h.game.mScreenMenu, h.game.getScreen());
	}

	@Test
	public void gameOverRankingButtonKeepsTheOverlayOnCancelThenOpensTheRanking() throws Exception {
		startStandIn();
		h = new GameHarness(true);
		ScreenPlay play = h.play();
		// Leaves almost no time, so a few frames end the round and bring up the game-over overlay.
		play.mpbTimer.setValue(0.1f);
		h.until(() -> play.groupOver.mibranking.getStage() != null, 120);
		h.click(play.groupOver.mibranking);
		h.prompt.canceled();
		// A cancelled prompt must leave the overlay, its replay button and a touchable ranking
		// button in place.
		assertNotNull(play.groupOver.getStage());
		assertNotNull(play.groupOver.mibreplay.getStage());
		assertTrue(play.groupOver.mibranking.getStage() != null && play.groupOver.mibranking.isTouchable());

		h.click(play.groupOver.mibranking);
		h.prompt.input("Ann");
		ScreenRanking r = ranking();
		h.await(() -> listed(r));
		assertTrue(texts(r.groupRanking).contains("1. Ann"));
	}

	/**
	 * The screen is checked right after the click with no frames run, so the switch to the
	 * more-apps screen happens within the click itself.
	 */
	MoreAppScreenH moreApps() {
		h = new GameHarness(true);
		ScreenMenu menu = h.menuLoaded();
		h.click(menu.mib_moreapp);
		assertTrue(h.game.getScreen() instanceof MoreAppScreenH);
		return (MoreAppScreenH) h.game.getScreen();
	}

	/**
	 * Stops descending at an item, so labels and images inside an item are not collected as
	 * separate entries.
	 */
	static List<MoreAppItemH> items(Actor a) {
		List<MoreAppItemH> t = new ArrayList<MoreAppItemH>();
		if (a instanceof MoreAppItemH)
			t.add((MoreAppItemH) a);
		else if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				t.addAll(items(c));
		return t;
	}

	/**
	 * Returns false for an empty list, so waiting on it also waits for the list to load.
	 */
	static boolean logosShown(MoreAppScreenH m) {
		List<MoreAppItemH> items = items(m.mGroup);
		for (MoreAppItemH item : items)
			if (item.i_icon_logo == null)
				return false;
		return items.size() > 0;
	}

	@Test
	public void moreAppsListsNamesAndLogosAndAClickOpensTheLink() throws Exception {
		startStandIn();
		// A spy whose openURI only returns true, so a click records the link without opening a
		// browser.
		Net net = spy(Gdx.net);
		doReturn(true).when(net).openURI(anyString());
		Gdx.net = net;
		MoreAppScreenH m = moreApps();
		h.await(() -> logosShown(m));
		List<MoreAppItemH> items = items(m.mGroup);
		assertEquals(6, items.size());
		assertEquals("Tile Match Classic", items.get(0).l_name.getText().toString());
		assertEquals("Memory Cards", items.get(5).l_name.getText().toString());

		// A click on the second item must pass that app's link to openURI.
		h.click(items.get(1));
		verify(net).openURI("https://example.org/apps/emotion-puzzle");
		h.click(buttons(m.mGroup).get(0));
		assertSame(h.game.mScreenMenu, h.game.getScreen());
	}

	@Test
	public void moreAppsGivesLaterAppsTheirLogosPastOneWithNoLogoAndOneThatIsNoImage() throws Exception {
		// Port 0 lets the system pick a free port; self then holds the address actually bound.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String self = "127.0.0.1:" + server.getAddress().getPort();
		byte[] png = Files.readAllBytes(Paths.get("src/main/resources/images/bg_pause.png"));
		// App A has no logo link, B's logo link returns an HTML page and C's returns a real PNG.
		String xml = "<DATA><MOREAPP><APP><NAME>A</NAME><linkdown>a</linkdown></APP>"
				+ "<APP><NAME>B</NAME><logolink>http://" + self + "/page</logolink><linkdown>b</linkdown></APP>"
				+ "<APP><NAME>C</NAME><logolink>http://" + self + "/logo.png</logolink><linkdown>c</linkdown></APP>"
				+ "</MOREAPP></DATA>";
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			// Any path other than the app list and the PNG gets an HTML body, which is what B's
			// logo request receives.
			byte[] body = path.equals("/hsmoreapp") ? xml.getBytes()
					: path.equals("/logo.png") ? png : "<html>error</html>".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			h = new GameHarness(true);
			// Set after the harness is built, because its constructor sets moreapp.host to the
			// shared port and would otherwise overwrite this value.
			System.setProperty("moreapp.host", self);
			h.click(h.menuLoaded().mib_moreapp);
			MoreAppScreenH m = (MoreAppScreenH) h.game.getScreen();
			// Waits for C's logo, showing that the failures on A and B did not stop the later
			// load.
			h.await(() -> items(m.mGroup).size() == 3 && items(m.mGroup).get(2).i_icon_logo != null);
			assertNull(items(m.mGroup).get(0).i_icon_logo);
			assertNull(items(m.mGroup).get(1).i_icon_logo);
		} finally {
			// In finally, so the server's thread is stopped even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void moreAppsWithTheServerDownShowsTheErrorAndTryAgainRetries() throws Exception {
		MoreAppScreenH m = moreApps();
		// No server is running, so the list load fails and the retry message is shown.
		h.await(() -> texts(m.mGroup).contains("Can't load data. Try again please!"));
		List<MyImageButton> buttons = buttons(m.mGroup);
		// Try again is added after the back button, so it is the last button in the group.
		MyImageButton tryAgain = buttons.get(buttons.size() - 1);
		assertTrue(tryAgain != buttons.get(0));

		startStandIn();
		h.click(tryAgain);
		h.await(() -> logosShown(m));
		// After a successful retry the error text must be gone from the group.
		assertTrue(!texts(m.mGroup).contains("Can't load data. Try again please!"));
		h.key(Input.Keys.BACK);
		assertSame(h.game.mScreenMenu, h.game.getScreen());
	}
}
