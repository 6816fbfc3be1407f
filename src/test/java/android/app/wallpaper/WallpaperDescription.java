package android.app.wallpaper;

/**
 * Test-only shim: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in a method signature,
 * and android-all 15 (the SDK the tests run on) lacks it, so WallpaperManager could not load. Nothing calls it on 35.
 */
public final class WallpaperDescription {
}
