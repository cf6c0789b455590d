package pririvia.pikachu.emotion;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.mockito.stubbing.Answer;

import ralvavio.pririvia.commons.MyOSType;

/**
 * Runs MyGdxGame on the headless backend as DesktopLauncher creates it, with a mocked GL, audio
 * whose music can be checked, and frames of a fixed 1/30 s driven by the test.
 */
class GameHarness {
	static final float DELTA = 1 / 30f;
	static final int STAND_IN_PORT = 18090;
	static HeadlessApplication app;

	final MyGdxGame game;
	final DesktopLauncher leaderboard = spy(new DesktopLauncher());
	final Map<String, Music> music = new HashMap<String, Music>();
	final Map<String, Sound> sound = new HashMap<String, Sound>();
	/** The last name prompt the game opened, and its title. */
	Input.TextInputListener prompt;
	String promptTitle;

	/** Starts a game on fresh preferences; prefs may set options before the game reads them. */
	GameHarness(boolean musicOn) {
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			config.preferencesDirectory = ".prefs/pikachu-test/";
			app = new HeadlessApplication(new ApplicationAdapter() {}, config) {
				@Override
				public Input getInput() {
					return Gdx.input;
				}
			};
		}
		Gdx.app.getPreferences("pririvia.pikachu.dien").clear();
		Gdx.app.getPreferences("pririvia.pikachu.dien").putBoolean("MusicOn", musicOn).flush();

		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// every shader compiles and every program links
		Answer<Object> ok = inv -> {
			int pname = inv.getArgument(1);
			if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS)
				((IntBuffer) inv.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;

		Gdx.graphics = new MockGraphics() {
			@Override
			public float getDeltaTime() {
				return DELTA;
			}

			@Override
			public int getWidth() {
				return DesktopLauncher.WIDTH;
			}

			@Override
			public int getHeight() {
				return DesktopLauncher.HEIGHT;
			}
		};
		Audio audio = mock(Audio.class, withSettings().stubOnly());
		when(audio.newMusic(any(FileHandle.class))).thenAnswer(inv -> {
			Music m = mock(Music.class);
			music.put(((FileHandle) inv.getArgument(0)).path(), m);
			return m;
		});
		when(audio.newSound(any(FileHandle.class))).thenAnswer(inv -> {
			Sound m = mock(Sound.class);
			sound.put(((FileHandle) inv.getArgument(0)).path(), m);
			return m;
		});
		Gdx.audio = audio;
		Gdx.input = new MockInput() {
			@Override
			public void getTextInput(TextInputListener listener, String title, String text, String hint) {
				prompt = listener;
				promptTitle = title;
			}
		};
		// both servers at the stand-in's port on this machine, whether it runs or not
		System.setProperty("ranking.host", "127.0.0.1:" + STAND_IN_PORT);
		System.setProperty("moreapp.host", "127.0.0.1:" + STAND_IN_PORT);

		game = new MyGdxGame(MyOSType.DESKTOP, DesktopLauncher.WIDTH, DesktopLauncher.HEIGHT, 1, 1, leaderboard);
		game.create();
		game.resize(DesktopLauncher.WIDTH, DesktopLauncher.HEIGHT);
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			app.executeRunnables();
			game.render();
		}
	}

	/** Runs frames until cond holds; fails after max frames. */
	void until(BooleanSupplier cond, int max) {
		for (int i = 0; i < max; i++) {
			if (cond.getAsBoolean())
				return;
			frames(1);
		}
		throw new AssertionError("condition not reached in " + max + " frames");
	}

	/** Runs frames until cond holds, pausing between them for answers from the network. */
	void await(BooleanSupplier cond) {
		for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
			frames(1);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		if (!cond.getAsBoolean())
			throw new AssertionError("condition not reached in 10 s");
	}

	ScreenMenu menuLoaded() {
		until(() -> game.mScreenMenu.mib_play != null, 600);
		return game.mScreenMenu;
	}

	/** Clicks Play on the menu and runs frames until the play screen's timer has filled. */
	ScreenPlay play() {
		click(menuLoaded().mib_play);
		until(() -> game.getScreen() instanceof ScreenPlay && ((ScreenPlay) game.getScreen()).mpbTimer.startGame, 300);
		return (ScreenPlay) game.getScreen();
	}

	/** Presses and releases the pointer over the actor's centre, through the stage that shows it. */
	void click(Actor a) {
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		p = a.getStage().stageToScreenCoordinates(p);
		a.getStage().touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
		a.getStage().touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
	}

	/** A key released on the stage that takes input while no overlay is up. */
	void key(int keyCode) {
		game.mStage.keyUp(keyCode);
	}
}
