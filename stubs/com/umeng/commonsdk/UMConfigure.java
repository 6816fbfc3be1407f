// Stand-in for the Umeng common SDK (UMConfigure): there is no Umeng service, so init only notes the
// call at verbose log level.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.v("UMConfigure", "analytics stand-in, not started (device type " + deviceType + ")");
    }
}
