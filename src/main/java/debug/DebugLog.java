/*
 * Writes any value to logcat at debug level; String.valueOf turns null into "null" instead of
 * throwing.
 */
package debug;

import android.util.Log;

/** Debug trace of the settings flows: writes the value to logcat under the "DebugLog" tag. */
public final class DebugLog {

    public static void log(Object message) {
        Log.d("DebugLog", String.valueOf(message));
    }
}
