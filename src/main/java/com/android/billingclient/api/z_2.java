// The app's own delayed-start task, which R8 put in the billing package: SettingsActivity posts it
// (kind 4) to open the default-launcher guide over the settings screen; b is the context and c the
// intent to start.
package com.android.billingclient.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class z_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public z_2(int kind, Object context, Object intent) {
        a = kind;
        b = context;
        c = intent;
    }

    @Override
    public void run() {
        try {
            ((Context) b).startActivity((Intent) c);
        } catch (ActivityNotFoundException e) {
            Log.w("z_2", "no activity for " + c, e);
        }
    }
}
