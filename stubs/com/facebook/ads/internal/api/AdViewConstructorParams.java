// Stand-in for the Facebook Audience Network SDK: the constructor arguments of an ad view, kept so
// its API can be made again.
package com.facebook.ads.internal.api;

import android.content.Context;

public final class AdViewConstructorParams {

    private final Context mContext;

    public AdViewConstructorParams(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
