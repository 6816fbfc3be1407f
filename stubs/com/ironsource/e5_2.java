// Stand-in for the IronSource (LevelPlay) ads SDK: e5_2, the screen size (r width, a height) in pixels.
package com.ironsource;

import android.content.Context;

public class e5_2 {

    private final Context mContext;

    public e5_2(Context context) {
        mContext = context;
    }

    public int r() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public int a() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }
}
