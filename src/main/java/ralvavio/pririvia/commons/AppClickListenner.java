package ralvavio.pririvia.commons;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the store page of one app when its item is clicked.
 */
public class AppClickListenner extends ClickListener {
	MyGame mGame;
	String packagename;

	public AppClickListenner(MyGame mGame, String packagename) {
		this.mGame = mGame;
		this.packagename = packagename;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (mGame.mLeaderboard != null)
			mGame.mLeaderboard.F_OpenMoreAppStore(packagename);
	}
}
