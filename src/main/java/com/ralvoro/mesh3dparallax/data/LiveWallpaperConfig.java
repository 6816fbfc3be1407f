/*
 * Describes a wallpaper config for Gson: a version, an options block and parallax options listing
 * the layers. Initialisers here stay in place when the JSON leaves a key out.
 */
package com.ralvoro.mesh3dparallax.data;

import java.util.List;

/** A 3D-mesh wallpaper's config.json (read with Gson): format version, options and parallax layers. */
public class LiveWallpaperConfig {
    /** Used when the folder has no config.json. */
    public static final LiveWallpaperConfig EMPTY = new LiveWallpaperConfig();

    public int clwVersion;
    public Options options = new Options();
    /**
     * Has no default, so it is null when the JSON has no parallax block; readers must check it.
     */
    public ParallaxOptions parallaxOptions;

    /** The mesh options block; the render uses its own defaults for every value. */
    public static class Options {
    }

    public static class ParallaxOptions {
        public List<ParallaxLayerOptions> layers;
    }

    /** One flat image layer: file, depth (oz), steady flag, scale (0 = fit), rotation and x/y offset. */
    public static class ParallaxLayerOptions {
        public String filename;
        public float oz;
        public int steady;
        public float scale;
        public float rotation;
        public float[] offset = new float[2];
    }
}
