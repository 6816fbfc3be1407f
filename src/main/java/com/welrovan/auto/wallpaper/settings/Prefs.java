package com.welrovan.auto.wallpaper.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The auto-wallpaper settings: chosen source form, "change every" switch and interval, current artwork. */
public class Prefs {
    public static final String PREF_ROTATE_INTERVAL_MIN = "rotate_interval_min";
    public static final String PREF_CURRENT_ARTWORK = "current_artwork_uri";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("muzei_art_source", Context.MODE_PRIVATE);
    }

    /** The app's default preferences, where the wallpaper's display switches are kept. */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
