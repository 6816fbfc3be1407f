// Stand-in for the IronSource (LevelPlay) ads SDK: Logger, the SDK's debug log.
package com.ironsource.sdk.utils;

import android.util.Log;

public final class Logger {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
