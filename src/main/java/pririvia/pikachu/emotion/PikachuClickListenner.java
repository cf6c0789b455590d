package pririvia.pikachu.emotion;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A click listener that keeps the tile it listens on.
 */
public class PikachuClickListenner extends ClickListener {
	Pikachu pikachu;

	public PikachuClickListenner(Pikachu p) {
		pikachu = p;
	}
}
