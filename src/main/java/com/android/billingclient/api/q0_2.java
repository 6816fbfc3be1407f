// The app's own merged runnable, which R8 put in the billing package. Kind 3 (ThemeApplyActivity,
// on a worker thread) sets the image file at path c as the wallpaper, with b the context; kind 4
// (SettingsActivity, posted after a delay) starts intent c from context b.
package com.android.billingclient.api;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class q0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public q0_2(int kind, Object context, Object extra) {
        a = kind;
        b = context;
        c = extra;
    }

    public q0_2(Object context, Object extra, int kind, boolean unused) {
        a = kind;
        b = context;
        c = extra;
    }

    @Override
    public void run() {
        Context context = (Context) b;
        if (a == 3) {
            try (InputStream in = new FileInputStream((String) c)) {
                WallpaperManager.getInstance(context).setStream(in);
            } catch (IOException e) {
                Log.w("q0_2", "cannot set wallpaper " + c, e);
            }
            return;
        }
        try {
            context.startActivity((Intent) c);
        } catch (ActivityNotFoundException e) {
            Log.w("q0_2", "no activity for " + c, e);
        }
    }
}
