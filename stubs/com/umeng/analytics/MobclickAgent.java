// Stand-in for the Umeng analytics SDK (MobclickAgent): records nothing and sends nothing; each call
// only notes at verbose log level that it was skipped.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static void skip(String what) {
        Log.v("MobclickAgent", "analytics stand-in, not recorded: " + what);
    }

    public static void onEvent(Context context, String eventId) {
        skip(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        skip(eventId + " " + attributes);
    }

    public static void onResume(Context context) {
        skip("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        skip("pause " + context.getClass().getSimpleName());
    }

    public static void reportError(Context context, String error) {
        skip("error " + error);
    }

    public static void reportError(Context context, Throwable error) {
        skip("error " + error);
    }

    public static void onKillProcess(Context context) {
        skip("kill process");
    }
}
