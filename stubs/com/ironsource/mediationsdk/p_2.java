// Stand-in for the IronSource (LevelPlay) ads SDK: the device-id provider (R8 name
// com.ironsource.mediationsdk.p_2). There is no Play Services advertising-ID service here, so b
// finds no id and answers an empty string.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.util.Log;

public final class p_2 {

    private static final p_2 INSTANCE = new p_2();

    public static p_2 o() {
        return INSTANCE;
    }

    /** The advertising id, empty when the device has none to give. */
    public String b(Context context) {
        Log.v("IronSource", "no advertising-ID service for " + context.getPackageName());
        return "";
    }
}
