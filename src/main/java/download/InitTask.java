/*
 * Runnable that fills one of two static caches from the given context. Mode 0 stores the value
 * returned by LauncherHelper.fetchAdvertisingId in LauncherHelper.cachedText. Any other mode
 * stores ScreenMetrics.load's value in ScreenMetrics.cachedValue. A failure is printed and leaves
 * that cache unchanged.
 */
package download;

import android.content.Context;

import app.util.LauncherHelper;

import screen.ScreenMetrics;

public final class InitTask implements Runnable {

    public InitTask(Context context, int i) {
        mode = i;
        this.context = context;
    }

    @Override public final void run() {
        switch(mode)
        {
            case 0:
                try {
                    LauncherHelper.cachedText = LauncherHelper.fetchAdvertisingId(this.context).value;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                try {
                    ScreenMetrics.cachedValue = ScreenMetrics.load(this.context).value;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    public final int mode;
    public final Context context;
}
