// Stand-in for the Facebook Audience Network SDK: the API behind MediaView.
package com.facebook.ads.internal.api;

import com.facebook.ads.MediaView;

public interface MediaViewApi extends AdComponentViewApiProvider {

    void initialize(AdViewConstructorParams params, MediaView mediaView);
}
