/*
 * Shows the same filter as EyeProtectionOverlay, as a toast-type window. createView reads colour
 * and dim from preferences and builds the view and params. show adds the view once and records
 * success in visible, hide removes it, and refresh picks between them from the on/off preference.
 * createView runs only while overlayView or windowManager is null, and nothing here resets them,
 * so later shows reuse the colour and dim read the first time.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The eye-protection filter for old MIUI releases, where overlay windows need a permission the
 * user cannot grant: the same tinted full-screen view, added as a toast window. One instance per
 * process.
 */
public final class ToastOverlay {
    private static ToastOverlay sInstance;
    public final Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public FrameLayout overlayView;
    public boolean visible;

    private ToastOverlay(Context context) {
        // Keeps the application context so the single instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ToastOverlay getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ToastOverlay(context);
        }
        return sInstance;
    }

    public static int colorForLevel(int level) {
        // Uses the same level-to-colour rule as EyeProtectionOverlay, so both filters tint alike.
        return EyeProtectionOverlay.colorForLevel(level);
    }

    public void createView() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Same full-screen, pass-through params as EyeProtectionOverlay except for the window
        // type.
        layoutParams = new WindowManager.LayoutParams(-1, -1, WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                PixelFormat.TRANSLUCENT);
        layoutParams.dimAmount = prefs.getFloat("pref_eye_protection_brightness", 0f);
        overlayView = new FrameLayout(context);
        // Scales the stored level from 0-255 to 0-100; the default 64 becomes 25.
        overlayView.setBackgroundColor(colorForLevel((int) (prefs.getInt("pref_eye_protection_color", 64) / 2.55)));
    }

    public void show() {
        if (overlayView == null || windowManager == null) {
            createView();
        }
        if (!visible) {
            try {
                windowManager.addView(overlayView, layoutParams);
                // Set only after addView succeeds, so a failed add is tried again on the next
                // show.
                visible = true;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void hide() {
        if (visible && windowManager != null && overlayView != null) {
            try {
                windowManager.removeView(overlayView);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when removeView threw, so a later show adds the view again.
        visible = false;
    }

    /** Shows the filter when eye protection is on (pref_eye_protection), hides it otherwise. */
    public void refresh() {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_eye_protection", false)) {
            show();
        } else {
            hide();
        }
    }
}
