// Stand-in for libGDX's Android backend: the callbacks a live-wallpaper ApplicationListener may take from the
// wallpaper engine (home-screen offset and preview mode).
package com.badlogic.gdx.backends.android;

public interface AndroidWallpaperListener {
    void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

    void previewStateChange(boolean isPreview);
}
