/*
 * A Runnable that carries a wallpaper type and name and, when run, passes them to the view's
 * showJalraRo.
 */
package com.gallerio.compat;

/** A live wallpaper change that arrived while the view was paused, shown when it resumes. */
public final class DeferredWallpaperSetter implements Runnable {
    public final LiveWallpaperDisplayView view;
    public final String name;
    public final int type;

    public DeferredWallpaperSetter(LiveWallpaperDisplayView view, String name, int type) {
        this.view = view;
        this.name = name;
        this.type = type;
    }

    @Override
    public void run() {
        // Type and name are the values captured at construction, not read again from the view.
        view.showJalraRo(type, name);
    }
}
