/*
 * Passes every libGDX lifecycle call to an optional main listener first and then to each added
 * listener in insertion order, so later layers draw on top. It remembers whether create has run
 * and the last size given to resize, so a listener added afterwards is created and sized at once
 * instead of waiting for the next lifecycle call.
 */
package wallpaper;

import com.badlogic.gdx.ApplicationListener;

import java.util.ArrayList;

/**
 * The libGDX listener a live wallpaper surface runs: it hands every frame step to its renderer, then to
 * the renderers added over it (e.g. a 3D mesh layer).
 */
public final class LiveWallpaperRenderer implements ApplicationListener {
    private ApplicationListener renderer;
    private final ArrayList<ApplicationListener> extra = new ArrayList<>();
    private boolean created;
    private int width;
    private int height;

    /** Adds a renderer drawn after the main one; set up at once if the surface already exists. */
    public void addRender(ApplicationListener render) {
        extra.add(render);
        if (created) {
            render.create();
            // Uses the last size seen; if resize has not run since create, both values are still
            // 0.
            render.resize(width, height);
        }
    }

    public void setRenderer(ApplicationListener renderer) {
        this.renderer = renderer;
    }

    @Override
    public void create() {
        created = true;
        // A null main renderer is skipped, so the added listeners still run.
        if (renderer != null) renderer.create();
        for (ApplicationListener l : extra) l.create();
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (renderer != null) renderer.resize(width, height);
        for (ApplicationListener l : extra) l.resize(width, height);
    }

    @Override
    public void render() {
        if (renderer != null) renderer.render();
        for (ApplicationListener l : extra) l.render();
    }

    @Override
    public void pause() {
        if (renderer != null) renderer.pause();
        for (ApplicationListener l : extra) l.pause();
    }

    @Override
    public void resume() {
        if (renderer != null) renderer.resume();
        for (ApplicationListener l : extra) l.resume();
    }

    @Override
    public void dispose() {
        if (renderer != null) renderer.dispose();
        for (ApplicationListener l : extra) l.dispose();
    }
}
