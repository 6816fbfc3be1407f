// Stand-in for the Google Mobile Ads SDK (AdMob): AdLoader for native ads. loadAds never fills: the
// ad listener hears "no fill" on the main thread and the native-ad listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final AdListener mListener;
    private boolean mLoading;

    private AdLoader(AdListener listener) {
        mListener = listener;
    }

    public static class Builder {
        private final String mAdUnitId;
        private AdListener mListener;

        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        /**
         * The listener is dropped, unlike the SDK, which hands it each loaded native ad; this stub
         * never loads one.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            if (mAdUnitId == null) {
                throw new IllegalArgumentException("ad unit id is null");
            }
            return new AdLoader(mListener);
        }
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Both request and maxNumberOfAds are ignored here.
     */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        mLoading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoading = false;
            if (mListener != null) {
                mListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
