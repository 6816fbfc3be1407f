/*
 * Renders a parallax wallpaper whose layers shift with device tilt. The layer images come from a
 * directory named in shared preferences, and a particle emitter is drawn above the rearmost layer.
 * Each frame reads the accelerometer, remaps it to the screen rotation and smooths it into
 * gravity. Each layer is then offset by gravity times its speed.
 */
package app.starfield;

import android.content.Context;
import android.content.SharedPreferences;

import app.background.WallpaperComparator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StarfieldScreen extends ScreenAdapter
{
	public final WallpaperGame game;
	public final Array<StarSprite> stars;
	public final ParticleEffect particles;
	public Vector2 rawGravity;
	public Vector2 gravity;
	public Vector2 targetGravity;

	public StarfieldScreen(final Context context, final WallpaperGame game)
	{
		this.game = game;
		Gdx.input.getRotation();
		resetVectors();
		stars = new Array<>();
		// MODE_MULTI_PROCESS so a value written by another process of the app is visible here.
		final SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
		final String filePath = preferences.getString("pace_wallpaper_res_dir_path", "");
		final File directory = new File(filePath);
		// An empty or missing path leaves stars empty, and the particles are then drawn alone.
		if (!filePath.equals("") && directory.isDirectory())
		{
			final List<File> files = Arrays.asList(directory.listFiles());
			// Sort order sets the draw order: the first file is drawn at the back.
			Collections.sort(files, new WallpaperComparator(0));
			final String storagePath = KKStoreTabHostActivity.storagePath + File.separator;
			for (final File file : files)
			{
				final String fileName = file.getName();
				// Relative to the store's storage path, the form passed to Gdx.files.external
				// below.
				final String subpath = file.getAbsolutePath().replace(storagePath, "");
				// Layer files are named <name>_<speed>.<extension>
				if (fileName.contains(".") && fileName.contains("_"))
				{
					final String extensionless = fileName.substring(0, fileName.lastIndexOf("."));
					// Example: "clouds_1.5.png" becomes "clouds_1.5" and splits into "clouds" and
					// "1.5", giving speed 1.5. Names with more underscores are skipped.
					final String[] split = extensionless.split("_");
					if (split.length == 2)
					{
						// An unparsable speed or a failed texture load silently skips that file.
						try
						{
							final float speed = Float.valueOf(split[1]);
							final StarSprite sprite = new StarSprite(new Texture(Gdx.files.external(subpath)));
							sprite.speed = speed;
							stars.add(sprite);
						}
						catch (final Exception ex)
						{
						}
					}
				}
			}
		}
		particles = new ParticleEffect();
		particles.load(Gdx.files.internal("space/particles/stars"), Gdx.files.internal("space/particles"));
		// The emitter runs continuously from the screen centre.
		particles.getEmitters().first().setPosition(game.width * 0.5f, game.height * 0.5f);
		particles.getEmitters().first().setContinuous(true);
		particles.getEmitters().first().setBehind(false);
		particles.getEmitters().first().start();
	}

	public void resetVectors()
	{
		// Three separate vectors, so that updating one never changes another.
		rawGravity = new Vector2(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
		gravity = new Vector2(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
		targetGravity = new Vector2(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
	}

	@Override
	public void show()
	{
		resetVectors();
	}

	@Override
	public void render(final float delta)
	{
		rawGravity.x = Gdx.input.getAccelerometerX();
		rawGravity.y = Gdx.input.getAccelerometerY();
		// Dead zone: small sensor changes leave the target unchanged, which avoids jitter.
		if (Math.abs(rawGravity.dst(gravity)) > 0.25f)
		{
			// Map the sensor axes onto the screen orientation
			switch (Gdx.input.getRotation())
			{
				case 90:
					targetGravity.x = -rawGravity.y;
					targetGravity.y = rawGravity.x;
					break;
				case 270:
					targetGravity.x = rawGravity.y;
					targetGravity.y = -rawGravity.x;
					break;
				default:
					targetGravity.x = rawGravity.x;
					targetGravity.y = rawGravity.y;
			}
		}
		// Exponential smoothing toward the target: at 60 fps each frame moves gravity about a
		// sixth of the way.
		gravity.x = gravity.x * (1 - delta * 10) + targetGravity.x * (delta * 10);
		gravity.y = gravity.y * (1 - delta * 10) + targetGravity.y * (delta * 10);
		game.batch.setProjectionMatrix(game.camera.combined);
		game.batch.begin();
		for (final StarSprite sprite : stars)
		{
			// Each layer is drawn screen-sized and offset by gravity × speed × 10, so gravity x of
			// 2 and speed 1.5 shift it 30 units.
			game.batch.draw(sprite, gravity.x * sprite.speed * 10, gravity.y * sprite.speed * 10, game.width, game.height);
			// Particles go just above the back layer and beneath all the others.
			if (stars.first() == sprite)
			{
				particles.getEmitters().first().draw(game.batch, delta);
			}
		}
		if (stars.size == 0)
		{
			particles.getEmitters().first().draw(game.batch, delta);
		}
		game.batch.end();
	}

	@Override
	public void resume()
	{
		resetVectors();
	}
}
