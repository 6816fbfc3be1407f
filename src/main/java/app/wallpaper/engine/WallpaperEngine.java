/*
 * Declares a wallpaper engine tied to a given WallpaperService through an inner-class constructor
 * call. Creation is passed straight to the platform Engine. The surface, visibility and teardown
 * callbacks are overridden here instead of being inherited.
 */
package app.wallpaper.engine;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public final class WallpaperEngine extends WallpaperService.Engine {
    public WallpaperEngine(WallpaperService wallpaperService) {
        // The outer service instance has to be supplied this way because Engine is a non-static
        // inner class of WallpaperService.
        wallpaperService.super();
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder holder) {
        throw null;
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        throw null;
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
        throw null;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            throw null;
        } else {
            throw null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        throw null;
    }
}
