// Stand-in for the Google Mobile Ads SDK (AdMob): NativeAdOptions, where the AdChoices icon goes.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {

    public static final int ADCHOICES_TOP_RIGHT = 1;

    public final int adChoicesPlacement;

    private NativeAdOptions(int placement) {
        adChoicesPlacement = placement;
    }

    public static final class Builder {
        private int mPlacement = ADCHOICES_TOP_RIGHT;

        public Builder setAdChoicesPlacement(int placement) {
            mPlacement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(mPlacement);
        }
    }
}
