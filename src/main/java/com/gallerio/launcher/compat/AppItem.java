/*
 * Reads the AppOps mode of a special permission for the launcher's own uid and package; callers
 * compare the result with MODE_ALLOWED.
 */
package com.gallerio.launcher.compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * The launcher's own special permissions as AppOps reports them (0, MODE_ALLOWED, when granted).
 */
public class AppItem {

    /** Mode of the usage-stats access the usage screens need. */
    public static int getUsageMode(Context context) {
        return getMode(context, AppOpsManager.OPSTR_GET_USAGE_STATS);
    }

    /** Mode of the draw-over-other-apps permission. */
    public static int getOverlayMode(Context context) {
        return getMode(context, AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW);
    }

    private static int getMode(Context context, String op) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The NoThrow check returns an error mode instead of throwing when the op cannot be
        // checked.
        return appOps.unsafeCheckOpNoThrow(op, Process.myUid(), context.getPackageName());
    }
}
