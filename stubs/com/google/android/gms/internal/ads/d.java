// Replacement of R8 API-outline helpers that the build parked in com.google.android.gms.internal.ads
// (class d): one-line platform calls kept apart so older API levels never load them.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;

public final class d {

    /** The wallpaper manager service of this context. */
    public static Object D(Context context) {
        return context.getSystemService(WallpaperManager.class);
    }

    /** Whether calendar reading is granted (0) or denied (-1). */
    public static int a(Context context) {
        return context.checkSelfPermission("android.permission.READ_CALENDAR");
    }

    /** Asks the user for the permissions. */
    public static void o(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1);
    }
}
