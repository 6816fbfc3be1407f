// Stand-in for the Facebook Audience Network SDK: InterstitialAd. loadAd never fills: the listener
// hears AdError.NO_FILL on the main thread and the ad never counts as loaded, so nothing is shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    /** The settings of one load: who hears the result. */
    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener mListener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            mListener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build_2() {
            return new InterstitialLoadAdConfig(mListener);
        }
    }

    private final String mPlacementId;
    private boolean mDestroyed;

    public InterstitialAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        if (config.listener != null && !mDestroyed) {
            new Handler(Looper.getMainLooper()).post(() -> config.listener.onError(this, AdError.NO_FILL));
        }
    }

    /** Never: the stand-in has no ad to load. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows nothing: the stand-in never has a loaded ad. */
    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
    }

    @Override
    public String toString() {
        return "InterstitialAd " + mPlacementId;
    }
}
