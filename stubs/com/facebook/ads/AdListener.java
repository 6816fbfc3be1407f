// Stand-in for the Facebook Audience Network SDK: AdListener. Under the stand-in only onError ever
// comes, with AdError.NO_FILL.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
