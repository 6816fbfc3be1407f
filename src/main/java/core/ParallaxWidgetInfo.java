/*
 * Runnable whose effect depends on kind. Only kind 8 does anything, logging a line under the
 * AppUsageRepository tag; any other kind runs as a no-op.
 */
package core;

import android.util.Log;

/**
 * Runnable posted to the main thread by the usage repository; kind 8 reports that a day's usage
 * query found no foreground events, so the screens keep the entries they already show.
 */
public final class ParallaxWidgetInfo implements Runnable {
    public final int kind;

    public ParallaxWidgetInfo(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            Log.i("AppUsageRepository", "no usage events in the queried day");
        }
    }
}
