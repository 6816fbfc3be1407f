/*
 * Sets up the camera, viewport and sprite batch for the starfield wallpaper, clears each frame to
 * black and delegates drawing to a StarfieldScreen. width, height and context must be set before
 * create, which uses them.
 */
package app.starfield;

import android.content.Context;
import android.opengl.GLES20;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.FillViewport;

public final class WallpaperGame extends Game
{
	public Context context;
	public int width, height;
	public OrthographicCamera camera;
	public SpriteBatch batch;
	public FillViewport viewport;

	@Override
	public void create()
	{
		camera = new OrthographicCamera();
		camera.setToOrtho(false, width, height);
		viewport = new FillViewport(width, height, camera);
		viewport.apply(true);
		camera.position.set(camera.viewportWidth * 0.5f, camera.viewportHeight * 0.5f, 0);
		batch = new SpriteBatch();
		// The screen is assigned directly, then initialised by hand
		final StarfieldScreen starfield = new StarfieldScreen(context, this);
		// Assigning the field bypasses setScreen, so show is called by hand below.
		screen = starfield;
		starfield.resetVectors();
		screen.show();
	}

	@Override
	public void dispose()
	{
		batch.dispose();
	}

	@Override
	public void render()
	{
		camera.update();
		Gdx.gl.getClass();
		GLES20.glClearColor(0, 0, 0, 1);
		Gdx.gl.getClass();
		GLES20.glClear(16384);
		// Game.render forwards the frame delta to the current screen.
		super.render();
	}

	@Override
	public void resize(int width, int height)
	{
		super.resize(width, height);
		viewport.update(width, height, false);
		// Keeps the camera centred on the updated viewport.
		camera.position.set(camera.viewportWidth * 0.5f, camera.viewportHeight * 0.5f, 0);
	}
}
