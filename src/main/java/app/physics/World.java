/*
 * Runs as a libGDX application. create builds the camera, textures, bubbles and gesture input, and
 * render advances and draws them each frame. pause, resume and dispose only change state or free
 * textures. GestureHandler receives this world plus the picture's width and starting offset.
 */
package app.physics;

import android.content.Context;
import android.text.TextUtils;

import app.wallpaper2.WallpaperUtils;

import com.android.billingclient.api.j0_2;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

/**
 * The Xperia-Z style wallpaper scene: a background picture (the saved path, or a plain colour)
 * that a drag pans, with bubbles drifting across it that a touch pushes away. The scene holder
 * (kind 6) carries the background path (b, relative to the store's storage folder) and the scene number (c), which sets the bubble count.
 * state is 2 while running.
 */
public class World implements ApplicationListener {
    /**
     * 0 before create and after dispose, 1 while paused, 2 while running.
     */
    public int state;
    public boolean scrollEnabled = true;
    public boolean scrollable = true;
    public boolean locked;
    public boolean initialized;
    public boolean particlesEnabled = true;
    public ScalableBody background;
    public OrthographicCamera camera;
    public final Vector3 touchPoint = new Vector3();
    public final ArrayList<FloatingBody> particles = new ArrayList<>();
    private final Context context;
    private final j0_2 scene;
    private SpriteBatch batch;
    private Texture backgroundTexture;
    private Texture bubbleTexture;

    public World(Context context, j0_2 scene) {
        this.context = context;
        this.scene = scene;
    }

    @Override
    public void create() {
        WallpaperUtils.updateWorldSize();
        float width = WallpaperUtils.worldWidth;
        float height = WallpaperUtils.worldHeight;
        camera = new OrthographicCamera();
        // y points up, with the world's bottom-left corner at 0,0 and one unit per world unit.
        camera.setToOrtho(false, width, height);
        batch = new SpriteBatch();
        String path = (String) scene.b;
        // Resolved against external storage; a null or empty path, or a missing file, falls back
        // to the plain colour texture.
        FileHandle file = TextUtils.isEmpty(path) ? null : Gdx.files.external(path);
        if (file != null && file.exists()) {
            backgroundTexture = new Texture(file);
        } else {
            backgroundTexture = solid(4, 4, 0x1565C0FF, false);
        }
        // The picture covers the world height and keeps its aspect, at least the world width wide.
        float drawWidth = Math.max(width, backgroundTexture.getWidth() * height / backgroundTexture.getHeight());
        // For a 1080 by 1920 world and a 2000 by 1000 picture, 2000*1920/1000 = 3840, so drawWidth
        // is 3840; a 500 by 1000 picture gives 960 and is widened to 1080.
        background = new ScalableBody(0.0F, 0.0F, drawWidth, height);
        background.target = new Vector2(drawWidth, height);
        background.scaleX = 0.0F;
        // Centres the picture: (1080 - 3840) / 2 = -1380, which leaves equal overflow on both
        // sides.
        background.origin.x = (width - drawWidth) / 2.0F;
        bubbleTexture = solid(32, 32, 0xFFFFFFB0, true);
        // A scene.c of "3" gives 18 bubbles; null, "0", negative or non-numeric values give 6.
        int count = 6 * Math.max(1, parseInt((String) scene.c));
        for (int i = 0; i < count; i++) {
            FloatingBody body = new FloatingBody(0.0F, 0.0F, 24.0F, 24.0F);
            body.respawn();
            particles.add(body);
        }
        GestureHandler handler = new GestureHandler(this);
        // The handler starts from the same width and centred offset that the background is drawn
        // with.
        handler.offsetX = drawWidth;
        handler.scrollX = background.origin.x;
        handler.maxDrag = drawWidth;
        Gdx.input.setInputProcessor(new GestureDetector(handler));
        initialized = true;
        state = 2;
    }

    @Override
    public void resize(int width, int height) {
        // The new size is ignored; the camera keeps its world viewport.
        camera.update();
    }

    @Override
    public void render() {
        // Capped at 0.1 s, so after a 2 s stall the bubbles move only 0.1 s worth instead of
        // jumping.
        float delta = Math.min(Gdx.graphics.getDeltaTime(), 0.1F);
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // 16384 is GL_COLOR_BUFFER_BIT, so only the colour buffer is cleared.
        Gdx.gl.glClear(16384);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // Drawn at origin.x with the target size, so changing origin.x pans the picture.
        batch.draw(backgroundTexture, background.origin.x, 0.0F, background.target.x, background.target.y);
        if (particlesEnabled) {
            for (FloatingBody body : particles) {
                // Drifts with its own velocity plus what is left of a touch's push, which fades out.
                body.position.x += (body.velocity.x + body.pull.x) * delta;
                body.position.y += (body.velocity.y + body.pull.y) * delta;
                // The push fades per frame, not per second: with damping 0.9, a push of 100 drops
                // to 90 and then to 81.
                body.pull.scl(body.damping);
                body.wrapIfOffscreen();
                // Drawn offset from position by halfSize, which centres the bubble when halfSize
                // is half its width and height.
                batch.draw(bubbleTexture, body.position.x - body.halfSize.x, body.position.y - body.halfSize.y,
                        body.width, body.height);
            }
        }
        batch.end();
    }

    @Override
    public void pause() {
        state = 1;
    }

    @Override
    public void resume() {
        state = 2;
    }

    @Override
    public void dispose() {
        state = 0;
        batch.dispose();
        backgroundTexture.dispose();
        bubbleTexture.dispose();
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A plain texture of one colour (RGBA8888), a filled circle when round. */
    private static Texture solid(int width, int height, int rgba, boolean round) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(rgba);
        if (round) {
            // A 32 by 32 pixmap gives radius 15 around 16,16, which keeps the circle inside the
            // pixmap.
            pixmap.fillCircle(width / 2, height / 2, Math.min(width, height) / 2 - 1);
        } else {
            pixmap.fill();
        }
        Texture texture = new Texture(pixmap);
        // The texture has already taken the pixels, so the pixmap is freed at once.
        pixmap.dispose();
        return texture;
    }
}
