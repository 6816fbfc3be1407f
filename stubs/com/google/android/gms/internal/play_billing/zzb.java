// Stand-in for the Play Billing library's internal logger (com.google.android.gms.internal.play_billing.zzb):
// writes a warning to the log.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzb {

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }
}
