// Stand-in for the Google Mobile Ads SDK (AdMob): AdRequest. A request carries nothing, as the
// stand-in never asks a server for an ad.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code of a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
