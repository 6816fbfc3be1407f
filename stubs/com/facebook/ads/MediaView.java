// Stand-in for the Facebook Audience Network SDK: MediaView, the frame a native ad's picture or video
// plays in. The stand-in's media API puts nothing in it.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdViewConstructorParams;
import com.facebook.ads.internal.api.MediaViewApi;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

public class MediaView extends AdComponentFrameLayout {

    public final AdViewConstructorParams mConstructorParams;
    public MediaViewApi mMediaViewApi;

    public MediaView(Context context) {
        super(context);
        mConstructorParams = new AdViewConstructorParams(context);
        mMediaViewApi = DynamicLoaderFactory.makeLoader(context).createMediaViewApi();
        attachAdComponentViewApi(mMediaViewApi);
        mMediaViewApi.initialize(mConstructorParams, this);
    }
}
