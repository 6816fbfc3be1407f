/*
 * Runs a libGDX live wallpaper: a scene2d stage holds a scrollable background image and a
 * MyParticle actor, and a finger-following ParticleEffect is drawn over it with a separate
 * SpriteBatch. create reads the particle name from shared preferences, builds both effects, picks
 * a drag scale from the screen size and installs a TouchHandler, which writes the touch point and
 * scrolls the background through this object's public fields. resize creates the stage and batch,
 * so it must run before render; it rebuilds them when the width changes and reloads the background
 * when the stored path or the width changes. offsetChange and previewStateChange move the
 * background only in portrait.
 */
package app.wallpaper;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.particle.FingerParticle;
import com.welrovan.theme.store.livewallpaper.particle.MyParticle;

import java.io.File;

public final class ParticleWallpaper implements ApplicationListener, AndroidWallpaperListener {
    public int screenWidth;
    public int screenHeight;
    /**
     * Width recorded at the end of the previous resize; it starts at zero, so the first resize
     * with a real width counts as a width change.
     */
    public int lastScreenWidth;
    public Context context;
    public boolean particleAdded;
    /**
     * Gates horizontal scrolling; resize clears it in landscape and when the image is not more
     * than 60 pixels wider than the screen.
     */
    public boolean backgroundVisible;
    public boolean inPreview;
    public int lastTouchX;
    /**
     * Horizontal finger movement between drag events, rewritten in place by TouchHandler after
     * scaling.
     */
    public float dragDelta;
    public MoveByAction moveAction;
    public ParticleEffect particleEffect;
    public String particleName;
    public float touchX;
    public float touchY;
    /**
     * Multiplier applied to every drag delta, set once in create from the screen size.
     */
    public float scale;
    public MyParticle myParticle;
    public String backgroundPath;
    public boolean drawEmitters;
    public boolean particlesEnabled;
    public boolean sizeChanged;
    public Texture backgroundTexture;
    public Image backgroundImage;
    public float backgroundWidth;
    public float backgroundHeight;
    public Stage stage;
    public SpriteBatch batch;

    @Override
    public final void render() {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
        // 16384 is the GL color buffer bit, so only the color buffer is cleared.
        Gdx.gl.glClear(16384);
        // Keep the scrolled background within 20 pixels of the screen edges
        if (screenWidth < screenHeight && backgroundVisible && backgroundImage != null) {
            // Example: a 2400 pixel wide background on a 1080 pixel screen keeps X between -1300
            // and -20.
            if (backgroundImage.getX() < (-(backgroundWidth - ((float) screenWidth)) + 20.0f)) {
                backgroundImage.setX(-(backgroundWidth - ((float) screenWidth)) + 20.0f);
            } else if (backgroundImage.getX() > -20.0f) {
                backgroundImage.setX(-20.0f);
            }
        }
        stage.act();
        stage.draw();
        // Both flags are set by every resize; the effect follows the last touch point and is
        // drawn, and advanced by the frame delta, only when drawEmitters is set.
        if (drawEmitters || particlesEnabled) {
            particleEffect.setPosition(touchX, touchY);
            batch.begin();
            if (drawEmitters) {
                particleEffect.draw(batch, Gdx.graphics.getDeltaTime());
            }
            batch.end();
        }
    }

    @Override
    public final void create() {
        // MODE_MULTI_PROCESS makes the preferences be reread, so a name written by another process
        // is seen; an empty string is used when none is stored.
        particleName = context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences",
                Context.MODE_MULTI_PROCESS).getString("particle_wallpaper_name", "");
        myParticle = new MyParticle(particleName);
        particleEffect = new ParticleEffect();
        particleEffect = new FingerParticle(particleName, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()).getParticleEffect();
        // Drag speed factor chosen from the screen size
        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
            if (Gdx.graphics.getHeight() <= 1280 && Gdx.graphics.getHeight() < 1920) {
                scale = 0.6f;
            }
            if (Gdx.graphics.getHeight() < 1280) {
                scale = 0.4f;
            }
            if (Gdx.graphics.getHeight() > 1920) {
                scale = 1.5f;
            }
            if (Gdx.graphics.getHeight() == 1920) {
                scale = 0.8f;
            }
        } else {
            // Example: landscape 1920x1080 gives 0.8, 1280x720 gives 0.6 and 1024x600 ends at
            // 0.45.
            if (Gdx.graphics.getWidth() <= 1280 && Gdx.graphics.getHeight() < 1920) {
                scale = 0.6f;
            }
            if (Gdx.graphics.getWidth() < 1280) {
                scale = 0.45f;
            }
            if (Gdx.graphics.getWidth() > 1920) {
                scale = 1.5f;
            }
            if (Gdx.graphics.getWidth() == 1920) {
                scale = 0.8f;
            }
        }
        Gdx.input.setInputProcessor(new TouchHandler(this));
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final void pause() {
        System.out.println("pause()");
    }

    @Override
    public final void resize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        drawEmitters = true;
        particlesEnabled = true;
        // On a width change, including the first call, the old stage and batch are disposed with
        // all their actors, so particleAdded is cleared and myParticle is added again below.
        if (screenWidth != lastScreenWidth) {
            sizeChanged = true;
            if (stage != null) {
                stage.dispose();
                stage = null;
            }
            if (batch != null) {
                batch.dispose();
                batch = null;
            }
            stage = new Stage();
            batch = new SpriteBatch();
            if (sizeChanged) {
                particleAdded = false;
            }
        }
        backgroundVisible = true;
        // Reread on every resize so a background chosen elsewhere takes effect the next time the
        // surface is resized.
        String string = context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences",
                Context.MODE_MULTI_PROCESS).getString("particle_wallpaper_background_path", "");
        if (!string.equals(backgroundPath) || screenWidth != lastScreenWidth) {
            // The old image is taken off the stage and its texture disposed before any reload,
            // which frees the GPU texture.
            if (backgroundImage != null) {
                backgroundImage.remove();
            }
            backgroundImage = null;
            if (backgroundTexture != null) {
                backgroundTexture.dispose();
                backgroundTexture = null;
            }
            // The texture is loaded from backgroundPath relative to the handle from Gdx.files.external,
            // while the existence check joins it to storagePath; both must point at the same file.
            File file = new File(KKStoreTabHostActivity.storagePath + File.separator + string);
            // If the file is missing, backgroundPath keeps its old value and the image stays null,
            // so the next resize tries the load again.
            if (file.exists() && !file.isDirectory()) {
                backgroundPath = string;
                backgroundTexture = new Texture(Gdx.files.external(backgroundPath));
                backgroundImage = new Image(new TextureRegionDrawable(new TextureRegion(backgroundTexture)));
                // Portrait fits the height and derives the width from the aspect ratio, falling
                // back to fitting the width if that is narrower than the screen; a 1000x800
                // texture on 1080x1920 becomes 2400x1920.
                if (screenWidth < screenHeight) {
                    backgroundHeight = (float) screenHeight;
                    backgroundWidth = backgroundHeight * (((float) backgroundTexture.getWidth()) / ((float) backgroundTexture.getHeight()));
                    if (backgroundWidth < ((float) screenWidth)) {
                        backgroundWidth = (float) screenWidth;
                        backgroundHeight = backgroundWidth * (((float) backgroundTexture.getHeight()) / ((float) backgroundTexture.getWidth()));
                    }
                } else {
                    // Landscape fits the width, centers the image vertically and turns scrolling
                    // off.
                    backgroundWidth = (float) screenWidth;
                    backgroundHeight = backgroundWidth * (((float) backgroundTexture.getHeight()) / ((float) backgroundTexture.getWidth()));
                    backgroundImage.setX(0.0f);
                    backgroundImage.setY(-((backgroundHeight - ((float) screenHeight)) / 2.0f));
                    backgroundVisible = false;
                }
                backgroundImage.setWidth(backgroundWidth);
                backgroundImage.setHeight(backgroundHeight);
                // Put the background first among the stage's children
                if (stage.getRoot().getChildren().size == 0) {
                    stage.addActor(backgroundImage);
                } else {
                    stage.getRoot().getChildren().insert(0, backgroundImage);
                }
            }
        }
        // With the 2400 pixel example on a 1080 screen, 2400 > 1140 so scrolling stays on.
        backgroundVisible = backgroundWidth > ((float) (screenWidth + 60)) && backgroundVisible;
        // && binds tighter than ||, so preview mode alone is enough to center the image; for the
        // example, X = -(2400 - 1080) / 2 = -660.
        if (!backgroundVisible && backgroundImage != null && screenWidth < screenHeight || inPreview) {
            if (backgroundImage != null) {
                backgroundImage.setX(-((backgroundWidth - ((float) screenWidth)) / 2.0f));
            }
        }
        // Forced true, so CheckParticleAttributes runs on every resize and particleAdded always
        // ends true.
        sizeChanged = true;
        // The identity check keeps myParticle from being added twice to a stage that survived the
        // resize.
        if (!particleAdded && !stage.getRoot().getChildren().contains(myParticle, true)) {
            stage.addActor(myParticle);
        }
        if (sizeChanged) {
            myParticle.CheckParticleAttributes();
        }
        particleAdded = sizeChanged;
        lastScreenWidth = screenWidth;
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void offsetChange(float v, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        // The launcher's xOffset v in 0..1 maps to X from 0 to -(backgroundWidth - screenWidth)
        // over 0.7 s; v = 0.5 in the example moves to -660, and render pulls positions past the 20
        // pixel margin back in.
        if (backgroundVisible && v <= 1.0f && screenWidth < screenHeight && backgroundImage != null && !inPreview) {
            backgroundImage.addAction(Actions.moveTo((backgroundWidth - ((float) screenWidth)) * -v, 0f, 0.7f));
        }
    }

    @Override
    public final void previewStateChange(boolean isPreview) {
        // While in preview, offsetChange is ignored and the background is held centered.
        inPreview = isPreview;
        if (isPreview && screenWidth < screenHeight && backgroundImage != null) {
            backgroundImage.setX(-((backgroundWidth - ((float) screenWidth)) / 2.0f));
        }
    }
}
