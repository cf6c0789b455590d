/*
 * Loads a Spine atlas and skeleton from one path prefix, scales the skeleton by the game's mScale
 * and starts the given animation looping on track 0. The animation advances by the frame's delta
 * time inside draw, so it only moves while the actor is drawn. spineAnimation swaps what track 0
 * plays, and detach frees the textures and the batch.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonMeshRenderer;

import ralvavio.pririvia.commons.MyGame;

/**
 * Draws a Spine skeleton with its own PolygonSpriteBatch and the game camera, ending the batch
 * passed to draw meanwhile. Its position comes from spineX/spineY, not from the actor's x/y.
 */
public class MySpine extends Actor {
	private OrthographicCamera camera;
	private PolygonSpriteBatch batchSpine;
	private TextureAtlas atlas;
	private SkeletonMeshRenderer renderer;
	private AnimationState state;
	private Skeleton skeleton;

	private MyGame myGame;

	public float spineX;
	public float spineY;

	public MySpine(MyGame mGame, String namePathSpine, String namesAnimation) {
		spineX = 0f;
		spineY = 0f;
		// The game's camera is shared, not copied, so its current projection is what the skeleton
		// is drawn with.
		camera = mGame.camera;
		myGame = mGame;
		batchSpine = new PolygonSpriteBatch();
		renderer = new SkeletonMeshRenderer();
		// The renderer treats texture colours as already multiplied by alpha, so the atlas images
		// must be in that form.
		renderer.setPremultipliedAlpha(true);
		// Both namePathSpine + ".atlas" and namePathSpine + ".json" must exist as internal files;
		// for example "spine/win" reads spine/win.atlas and spine/win.json.
		atlas = new TextureAtlas(Gdx.files.internal(namePathSpine + ".atlas"));
		for (int i = 0; i < atlas.getRegions().size; i++) {
			atlas.getRegions().get(i).getTexture()
					.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}

		SkeletonJson json = new SkeletonJson(atlas);
		json.setScale(mGame.mScale);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files
				.internal(namePathSpine + ".json"));
		Gdx.app.log("Spine",
				skeletonData.getWidth() + "-" + skeletonData.getHeight());

		skeleton = new Skeleton(skeletonData);
		AnimationStateData stateData = new AnimationStateData(skeletonData);
		state = new AnimationState(stateData);
		state.setAnimation(0, namesAnimation, true);
		state.setTimeScale(1f);
	}

	public void spineAnimation(String namesAnimation, boolean isLoop,
			float timeScale) {
		// Replaces whatever plays on track 0; timeScale scales the whole state, so 2 plays twice
		// as fast.
		state.setAnimation(0, namesAnimation, isLoop);
		state.setTimeScale(timeScale);
	};

	@Override
	public void setRotation(float degrees) {
		// Rotates only the skeleton's root bone; the actor's own rotation is left unchanged, so
		// getRotation does not reflect it.
		skeleton.getRootBone().setRotation(degrees);
	}

	public float getSpineX() {
		return spineX;
	}

	public void setSpineX(float spineX) {
		this.spineX = spineX;
	}

	public float getSpineY() {
		return spineY;
	}

	public void setSpineY(float spineY) {
		this.spineY = spineY;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Advanced here rather than in act, so drawing twice in one frame advances it twice.
		state.update(Gdx.graphics.getDeltaTime());
		state.apply(skeleton);
		skeleton.setPosition(getSpineX(), getSpineY());
		skeleton.updateWorldTransform();
		camera.update();
		batchSpine.getProjectionMatrix().set(camera.combined);
		// The stage's batch is ended first so that what it holds is drawn under the skeleton.
		batch.end();
		batchSpine.begin();
		renderer.draw(batchSpine, skeleton);
		batchSpine.end();
		// Restarted so the stage can go on drawing later actors with its batch.
		batch.begin();
	}

	/**
	 * Disposes the atlas textures and the own batch. Drawing after this is not valid.
	 */
	public void detach() {
		if (atlas != null)
			atlas.dispose();
		batchSpine.dispose();
	}

	public Skeleton getSkeleton() {
		return skeleton;
	}

}
