/*
 * Keeps one lazily made instance behind a synchronized getInstance, so concurrent first calls
 * still get the same object; showInterstitial is static and goes straight to IronSource without
 * using that instance.
 */
package promo;

import com.ironsource.mediationsdk.IronSource;

/**
 * The app's one handle on IronSource's interstitial: getInstance makes sure it exists before the
 * SDK is asked whether an interstitial is ready, showInterstitial shows the ready one.
 */
public final class WallpaperFileResolver {
    private static WallpaperFileResolver instance;

    private WallpaperFileResolver() {
    }

    public static synchronized WallpaperFileResolver getInstance() {
        if (instance == null) {
            instance = new WallpaperFileResolver();
        }
        return instance;
    }

    public static void showInterstitial() {
        IronSource.showInterstitial();
    }
}
