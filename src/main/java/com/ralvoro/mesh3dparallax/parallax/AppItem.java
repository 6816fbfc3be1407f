/*
 * Compares layers by oz alone with Float.compare, so a sort puts lower oz first and a stable sort
 * keeps the order of layers with equal oz.
 */
package com.ralvoro.mesh3dparallax.parallax;

import com.ralvoro.mesh3dparallax.data.LiveWallpaperConfig;

import java.util.Comparator;

/** Orders parallax layers from the farthest (lowest z) to the nearest, the order they are drawn in. */
final class AppItem implements Comparator<LiveWallpaperConfig.ParallaxLayerOptions> {
    @Override
    public int compare(LiveWallpaperConfig.ParallaxLayerOptions a, LiveWallpaperConfig.ParallaxLayerOptions b) {
        return Float.compare(a.oz, b.oz);
    }
}
