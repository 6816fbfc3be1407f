package wallpaper;

import com.badlogic.gdx.ApplicationListener;

/** The libGDX listener a live wallpaper surface runs: it hands every frame step to its renderer. */
public final class LiveWallpaperRenderer implements ApplicationListener {
    private ApplicationListener renderer;

    public void setRenderer(ApplicationListener renderer) {
        this.renderer = renderer;
    }

    @Override
    public void create() {
        if (renderer != null) renderer.create();
    }

    @Override
    public void resize(int width, int height) {
        if (renderer != null) renderer.resize(width, height);
    }

    @Override
    public void render() {
        if (renderer != null) renderer.render();
    }

    @Override
    public void pause() {
        if (renderer != null) renderer.pause();
    }

    @Override
    public void resume() {
        if (renderer != null) renderer.resume();
    }

    @Override
    public void dispose() {
        if (renderer != null) renderer.dispose();
    }
}
