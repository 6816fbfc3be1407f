// Stand-in for the Facebook Audience Network SDK: DynamicLoaderFactory. There is no ad code to load,
// so the loader's media API leaves every MediaView empty.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.internal.api.MediaViewApi;

public final class DynamicLoaderFactory {

    private static final MediaViewApi EMPTY_MEDIA = (params, mediaView) -> mediaView.removeAllViews();

    private static final DynamicLoader LOADER = () -> EMPTY_MEDIA;

    public static DynamicLoader makeLoader(Context context) {
        return LOADER;
    }
}
