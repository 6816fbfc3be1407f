/*
 * Keeps one full-screen tinted window whose colour and dim come from shared preferences.
 * createOverlay builds the view and window params from those preferences. showOverlay adds the
 * view once and records success in overlayAttached, and removeOverlay takes it down. refresh picks
 * between the two from the on/off preference. forceHidden makes refresh drop the view, so the next
 * show rebuilds it from current preference values.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The eye-protection filter: one full-screen, untouchable overlay window tinted amber by the
 * level stored in pref_eye_protection_color (0-255) and dimmed by pref_eye_protection_brightness.
 * One instance per process.
 */
public final class EyeProtectionOverlay {
    private static EyeProtectionOverlay sInstance;
    public final Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public FrameLayout overlayView;
    public boolean overlayAttached;
    /** Set before refresh() to take the window down first, so it is added again with new params. */
    public boolean forceHidden;

    private EyeProtectionOverlay(Context context) {
        // Keeps the application context so the single instance holds no activity; the first
        // caller's context serves for the whole process.
        this.context = context.getApplicationContext();
    }

    public static synchronized EyeProtectionOverlay getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EyeProtectionOverlay(context);
        }
        return sInstance;
    }

    /** Filter colour for a level of 0 (clear) to 100 (strongest amber, about 70% opaque). */
    public static int colorForLevel(int level) {
        // Example: level 50 gives alpha 90 and level 100 gives 180; values outside 0-100 are
        // clamped first.
        int l = Math.max(0, Math.min(100, level));
        return Color.argb(l * 180 / 100, 255, 150, 30);
    }

    static int windowType() {
        // From API 26, apps may add overlay windows only of TYPE_APPLICATION_OVERLAY.
        return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
    }

    public void createOverlay() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // -1 is MATCH_PARENT on both axes. The not-focusable and not-touchable flags let input
        // pass through to the apps below.
        layoutParams = new WindowManager.LayoutParams(-1, -1, windowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                PixelFormat.TRANSLUCENT);
        // A dim of 0, the default, leaves the screen behind undimmed.
        layoutParams.dimAmount = prefs.getFloat("pref_eye_protection_brightness", 0f);
        overlayView = new FrameLayout(context);
        // Scales the stored level from 0-255 to 0-100: the default 64 becomes 25, which gives an
        // alpha of 45.
        overlayView.setBackgroundColor(colorForLevel((int) (prefs.getInt("pref_eye_protection_color", 64) / 2.55)));
    }

    public void showOverlay() {
        if (overlayView == null || windowManager == null || layoutParams == null) {
            // Built lazily on the first show, and again after refresh has discarded the view.
            createOverlay();
        }
        if (!overlayAttached) {
            try {
                windowManager.addView(overlayView, layoutParams);
                // Set only after addView succeeds, so a failed add is tried again on the next
                // show.
                overlayAttached = true;
            } catch (RuntimeException e) {
                // No overlay permission: the filter stays off.
                e.printStackTrace();
            }
        }
    }

    public void removeOverlay() {
        if (overlayAttached && windowManager != null && overlayView != null) {
            try {
                windowManager.removeView(overlayView);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when removeView threw, so a later show adds the view again.
        overlayAttached = false;
    }

    /** Shows the filter when eye protection is on (pref_eye_protection), removes it otherwise. */
    public void refresh() {
        if (forceHidden) {
            removeOverlay();
            // With overlayView null, showOverlay runs createOverlay and picks up the new colour
            // and dim.
            overlayView = null;
            forceHidden = false;
        }
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_eye_protection", false)) {
            showOverlay();
        } else {
            removeOverlay();
        }
    }
}
