/*
 * Keeps the last unlock as a static elapsed-realtime stamp shared by the whole process. The
 * dialog's positive button sets it, and isUnlockOver5Minute compares it against the clock.
 */
package com.gallerio.launcher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;

import com.welrovan.parallax.R;

/**
 * The desktop lock: while the "lock desktop" setting is on, editing the home screen asks first;
 * unlocking from the dialog allows edits for five minutes.
 */
public class UIUtils {
    private static final long UNLOCK_DURATION = 5 * 60 * 1000L;
    /**
     * Starting one full period in the past makes the desktop count as locked from the start: at
     * elapsedRealtime 1000 the difference is 301000, above the 300000 limit.
     */
    private static long sUnlockTime = -UNLOCK_DURATION;

    /** True when the desktop was not unlocked in the last five minutes. */
    public static boolean isUnlockOver5Minute() {
        return SystemClock.elapsedRealtime() - sUnlockTime > UNLOCK_DURATION;
    }

    /** Tells that the desktop is locked and offers to unlock it for five minutes. */
    public static void showDesktopLockDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.model_desktop_locked_title)
                .setMessage(R.string.model_desktop_locked_message)
                .setPositiveButton(R.string.model_desktop_unlock, (dialog, which) -> sUnlockTime = SystemClock.elapsedRealtime())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
