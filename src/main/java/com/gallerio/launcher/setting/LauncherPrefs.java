/*
 * Reads and writes launcher settings through a shared PreferenceStore or the default
 * SharedPreferences, and at startup moves values held in MMKV back into SharedPreferences. The
 * getters take a default and, when a read fails because the stored value has another type, drop
 * the bad entry so that later reads fall back to the default. init sets up MMKV and then handles
 * the default store and a fixed list of named files. For each one whose MMKV copy holds
 * "migrate_flag", it passes every key through transportData into the matching SharedPreferences
 * file, commits, and then clears the MMKV copy. transportData picks each value's type from fixed
 * key lists and name patterns, and guesses the type of keys it does not know.
 */
package com.gallerio.launcher.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.task2.PreferenceStore;

import com.gallerio.launcher.Utilities;
import com.tencent.mmkv.MMKV;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import q7.AbsDeviceCallback;

/**
 * Holds only static helpers; being abstract keeps it from being instantiated directly.
 */
public abstract class LauncherPrefs {

    /**
     * When the key holds another type, getBoolean throws ClassCastException. The entry is then
     * replaced by the default with a synchronous commit, and the default is returned, so the next
     * read succeeds without the catch.
     */
    public static boolean getBooleanCustomDefault(Context context, String key, boolean defaultValue) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).putBoolean(key, defaultValue).commit();
            return defaultValue;
        }
    }

    /**
     * The SharedPreferences for the store's preferences name is looked up in the store's map. On
     * first use it is opened in private mode (0) and cached there, so later calls reuse the same
     * instance. A missing key reads as 1.0.
     */
    public static float getFloatCustomDefault(Context context, String key) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        String name = PreferenceStore.getPreferencesName(context);
        HashMap preferencesMap = (HashMap) store.url;
        SharedPreferences preferences = (SharedPreferences) preferencesMap.get(name);
        if (preferences == null) {
            preferences = ((Context) store.extra).getSharedPreferences(name, 0);
            preferencesMap.put(name, preferences);
        }
        return preferences.getFloat(key, 1.0F);
    }

    /**
     * Any exception from the store read, not only a type mismatch, removes the key from the store,
     * so later reads also yield the default.
     */
    public static boolean getBooleanFromStore(Context context, String key, boolean defaultValue) {
        try {
            return PreferenceStore.getInstance(context).getBoolean(PreferenceStore.getPreferencesName(context), key, defaultValue);
        } catch (Exception e) {
            PreferenceStore.getInstance(context).remove2(PreferenceStore.getPreferencesName(context), key);
            return defaultValue;
        }
    }

    /**
     * The default depends on screen size: a smallest width of 720dp or more gives 6 columns, so a
     * 600dp device gets 4. A stored value overrides it. The key spelling matches the entry in
     * intKeys, so a migrated value is the one read here.
     */
    public static int getDrawerGridColumn(Context context) {
        Resources res = context.getResources();
        int column = res.getConfiguration().smallestScreenWidthDp >= 720 ? 6 : 4;
        return getIntFromStore(context, column, "pref_drawer_grid_cloumn_size");
    }

    /**
     * The default of 5 rows applies until a value is stored under this key, which transportData
     * migrates as an int.
     */
    public static int getDrawerGridRow(Context context) {
        int row = 5;
        return getIntFromStore(context, row, "pref_drawer_grid_row_size");
    }

    /**
     * defaultID is an integer resource id whose value becomes the default. An unknown id makes
     * Resources.getInteger throw before any store access.
     */
    public static int getInt(Context context, int defaultID, String key) {
        int defaultValue = context.getResources().getInteger(defaultID);
        try {
            return getIntFromStore(context, defaultValue, key);
        } catch (ClassCastException e) {
            PreferenceStore.getInstance(context).remove2(PreferenceStore.getPreferencesName(context), key);
            return defaultValue;
        }
    }

    /**
     * Reads the default SharedPreferences rather than the store, without recovery, so a non-int
     * entry there throws ClassCastException to the caller.
     */
    public static int getIntCustomDefault(Context context, int defaultValue, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * On any exception the key is removed from the store's preferences file and defaultValue is
     * returned, so a mistyped entry resets itself.
     */
    public static int getIntFromStore(Context context, int defaultValue, String key) {
        try {
            return PreferenceStore.getInstance(context).getInt(defaultValue, PreferenceStore.getPreferencesName(context), key);
        } catch (Exception e) {
            PreferenceStore.getInstance(context).remove2(PreferenceStore.getPreferencesName(context), key);
            return defaultValue;
        }
    }

    /**
     * defaultID is a string resource id resolved to the default. The read goes to the store
     * without catching exceptions.
     */
    public static String getString(Context context, int defaultID, String key) {
        String defaultValue = context.getResources().getString(defaultID);
        return getStringFromStore(context, key, defaultValue);
    }

    /**
     * Unlike getBooleanCustomDefault, a mistyped entry is only removed here, not overwritten with
     * the default.
     */
    public static String getStringCustomDefault(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            return sharedPreferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            sharedPreferences.edit().remove(key).commit();
            return defaultValue;
        }
    }

    /**
     * Uses the same preferences name that the put methods below pass to the store.
     */
    public static String getStringFromStore(Context context, String key, String defaultValue) {
        return PreferenceStore.getInstance(context).getString(PreferenceStore.getPreferencesName(context), key, defaultValue);
    }

    public static void init(Context context) {
        if (Utilities.IS_RR_LAUNCHER) {
            return;
        }
        // The presence of "key_primary_version" in the default preferences ends init before MMKV
        // is touched. That key is in intKeys, so a migration that copies it also stops later runs.
        if (PreferenceManager.getDefaultSharedPreferences(context).contains("key_primary_version")) {
            return;
        }
        // If the first setup call throws any Throwable, setup is retried with a callback whose
        // loadLibrary builds a LibraryLoader and calls loadMmkv.
        try {
            EnumMap enumMap = MMKV.a;
            // Both attempts use the same root directory under the app's private files directory.
            final String rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
            MMKV.d(context, rootDir, null);
        } catch (Throwable e) {
            final String rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
            MMKV.d(context, rootDir, new AbsDeviceCallback() {
                @Override
                public final void loadLibrary() {
                    // The loader is wired by hand with a fresh set for loaded library names, a
                    // system loader and an installer, all assigned before loadMmkv runs.
                    LibraryLoader.SystemLoader systemLoader = new LibraryLoader.SystemLoader();
                    LibraryLoader.ApkInstaller installer = new LibraryLoader.ApkInstaller();
                    LibraryLoader loader = new LibraryLoader();
                    loader.loadedLibraries = new HashSet<>();
                    loader.systemLoader = systemLoader;
                    loader.installer = installer;
                    loader.loadMmkv(context);
                }
            });
        }
        MMKV mmkv;
        // If MMKV.b() throws RuntimeException, init returns without migrating anything, including
        // the named files below.
        try {
            mmkv = MMKV.b();
        } catch (RuntimeException e) {
            return;
        }
        // Only an MMKV store holding "migrate_flag" is copied. That key is in booleanKeys, so it
        // is copied into SharedPreferences as well.
        boolean migrated = mmkv.contains("migrate_flag");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (migrated) {
            String[] keys = mmkv.allKeys();
            // All keys go into one editor and one commit, so the copy is written as a single
            // batch.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (String key : keys) {
                transportData(key, mmkv, editor);
            }
            // commit is synchronous and runs before clearAll, so the MMKV values are erased only
            // after the SharedPreferences write has been made.
            editor.commit();
            mmkv.clearAll();
        }

        // weather data is cleared without being transported
        MMKV widgetMMKV = MMKV.g("widget_weather_preference");
        boolean widgetMigrated = widgetMMKV.contains("migrate_flag");
        context.getSharedPreferences("widget_weather_preference", 0);
        if (widgetMigrated) {
            widgetMMKV.allKeys();
            widgetMMKV.clearAll();
        }
        // Each named file is copied from the MMKV store of that name into the SharedPreferences
        // file of the same name, with the same flag check.
        recoveryFromMMKV(context, "wallpaper_preferences");
        recoveryFromMMKV(context, "muzeiartsource_GalleryArtSource");
        recoveryFromMMKV(context, "muzeiartsource_FeaturedArt");
        recoveryFromMMKV(context, "cache");
        recoveryFromMMKV(context, "store_pref_file");
        recoveryFromMMKV(context, "sidebar_pref");
        recoveryFromMMKV(context, "pref_folder_preview_icon");
        recoveryFromMMKV(context, "launcher_extra_pre_name");
        recoveryFromMMKV(context, "switch_order");
    }

    /**
     * Before committing through putValueAndCommit, 0 is stored under the preferences name in the
     * store's cache map.
     */
    public static void putFloat(Context context, String key, float value) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        String name = PreferenceStore.getPreferencesName(context);
        SharedPreferences.Editor editor = store.getEditor(name);
        ((HashMap) store.cache).put(name, 0);
        store.putValueAndCommit(editor, key, value);
    }

    /**
     * The argument order is (value, key), unlike putString and putBoolean, which take (key,
     * value).
     */
    public static void putInt(Context context, int value, String key) {
        PreferenceStore.getInstance(context).putIntAndCommit(value, PreferenceStore.getPreferencesName(context), key);
    }

    public static void setDockShape(Context context, int value) {
        putInt(context, value, "dock_item_shape");
    }

    /**
     * If the commit throws ClassCastException, the existing entry is removed and the write is
     * retried once. A second failure propagates to the caller.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        try {
            PreferenceStore.getInstance(context).putBooleanAndCommit(PreferenceStore.getPreferencesName(context), key, value);
        } catch (ClassCastException e) {
            PreferenceStore instance = PreferenceStore.getInstance(context);
            instance.remove2(PreferenceStore.getPreferencesName(context), key);
            instance.putBooleanAndCommit(PreferenceStore.getPreferencesName(context), key, value);
        }
    }

    public static void putString(Context context, String key, String value) {
        PreferenceStore.getInstance(context).putStringAndCommit(PreferenceStore.getPreferencesName(context), key, value);
    }

    /**
     * Follows the same copy-then-clear steps that init uses for the default store. Without
     * "migrate_flag", the MMKV file is left untouched and the SharedPreferences file is only
     * opened.
     */
    private static void recoveryFromMMKV(Context context, String name) {
        MMKV mmkv = MMKV.g(name);
        boolean migrated = mmkv.contains("migrate_flag");
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        if (migrated) {
            String[] keys = mmkv.allKeys();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (String key : keys) {
                transportData(key, mmkv, editor);
            }
            editor.commit();
            mmkv.clearAll();
        }
    }

    /**
     * Exact, null-tolerant match through TextUtils.equals. A null key matches only a null entry,
     * and none of the lists below hold one.
     */
    private static boolean isOneOf(String key, String[] keys) {
        for (String candidate : keys) {
            if (TextUtils.equals(key, candidate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Substring match, so "pref_gesture_swipe_up_string" and any longer key containing a listed
     * part count as a match. A null key throws NullPointerException.
     */
    private static boolean containsAnyOf(String key, String[] parts) {
        for (String part : parts) {
            if (key.contains(part)) {
                return true;
            }
        }
        return false;
    }

    // Copies one MMKV value into the editor, choosing its type by the key; 12345 marks a missing value.
    private static void transportData(String key, MMKV mmkv, SharedPreferences.Editor editor) {
        // The lists are checked in the order string, long, int, float, boolean, string set, so a
        // key in more than one list takes the first type. For example, "pref_launcher_stop_times"
        // is in both stringKeys and longKeys and is copied as a string.
        String[] stringKeys = {
                "pref_launcher_stop_times",
                "migration_src_workspace_size",
                "ui_desktop_grid_layout",
                "ui_drawer_style",
                "pref_extractedColors",
                "pref_theme_package_name",
                "widget_weather_preference",
                "pref_change_wallpaper_form",
                "ui_folder_preview_style",
                "ui_folder_style",
                "last_read_notification_artwork_token",
                "last_read_notification_artwork_image_uri",
                "pref_drawer_bg_color_style"
        };
        // Matched by substring, not equality, so any key that contains one of these names is also
        // copied as a string.
        String[] gestureKeyParts = {
                "pref_gesture_swipe_up",
                "pref_gesture_swipe_down",
                "pref_gesture_pinch_in",
                "pref_gesture_pinch_out",
                "pref_gesture_two_fingers_down",
                "pref_gesture_two_fingers_up",
                "pref_gesture_two_fingers_rotate_ccw",
                "pref_gesture_two_fingers_rotate_cw",
                "pref_gesture_desktop_double_tap",
                "pref_gesture_swipe_down_string",
                "pref_gesture_swipe_up_string",
                "pref_gesture_pinch_in_string",
                "pref_gesture_pinch_out_string",
                "pref_gesture_two_fingers_up_string",
                "pref_gesture_two_fingers_down_string",
                "pref_gesture_two_fingers_rotate_ccw_string",
                "pref_gesture_two_fingers_rotate_cw_string"
        };
        String[] otherStringKeys = {
                "pref_show_badge_app",
                "pref_common_change_unlock_pattern",
                "colorpicker.selected.recent_colors",
                "pref_override_icon_shape",
                "folder_default_style",
                "pref_hide_apps",
                "sidebar_favorites",
                "theme_file_name",
                "pref_theme_package_name",
                "pref_theme_app_name",
                "pref_year_sub_price",
                "pref_more_missed_call_count_string",
                "pref_more_unread_sms_count_string",
                "pref_common_enable_private_folder_apps",
                "pref_app_lock_time",
                "pref_app_lock_selected_apps",
                "pref_app_lock_unlock_pattern",
                "pref_theme_select_font",
                "pref_common_select_application",
                "pref_common_set_hidden_apps_for_guest_mode"
        };
        String[] longKeys = {
                "pref_launcher_stop_times",
                "key_update_version_install_time",
                "pref_search_widget_id",
                "pref_weather_widget_id",
                "show_popup_ad_times",
                "RemainMemorySize",
                "scheduled_update_time_millis",
                "last_read_notification_artwork_id",
                "pref_launcher_show_prime_times",
                "pref_setting_show_prime_times",
                "scheduled_update_time_millis",
                "time_stamp",
                "last_req_service_cfg",
                "pref_common_unlock_by_fingerprint",
                "pref_common_lock_hidden_app"
        };
        String[] intKeys = {
                "key_primary_version",
                "migration_src_hotseat_count",
                "pref_wallpaperId",
                "ui_desktop_search_bar_background",
                "pref_folder_background_color",
                "KEY_RECOMMEND_VERSION",
                "ui_desktop_search_bar_logo",
                "pref_drawer_bg_color",
                "ui_desktop_text_color_dark",
                "ui_drawer_color",
                "ui_dock_background_shape",
                "ui_dock_background_color",
                "ui_dock_background_alpha",
                "pref_icon_base_color",
                "pref_side_screen_main_color",
                "pref_desktop_main_color",
                "pref_drawer_main_color",
                "pref_drawer_grid_cloumn_size",
                "pref_drawer_grid_row_size",
                "pref_badge_color",
                "pref_badge_size",
                "pref_badge_position",
                "ui_desktop_search_bar_color",
                "pref_desktop_darker_overlay",
                "ui_drawer_sort_mode",
                "show_prime_rate_click",
                "pref_drawer_icon_label_color",
                "ui_sidebar_color_wallpaper"
        };
        String[] floatKeys = {
                "pref_eye_protection_brightness",
                "ui_desktop_icon_scale",
                "progress",
                "ui_desktop_text_size",
                "ui_drawer_text_size",
                "ui_drawer_icon_scale"
        };
        String[] booleanKeys = {
                "pref_hotseat_search",
                "ui_dock_background_enable",
                "ui_dock_navigation_bar_bg_enable",
                "pref_first_run_welcome",
                "pref_first_load_cfg",
                "pref_eye_protection",
                "pref_protection_timing",
                "pref_hide_apps_isshowing",
                "pref_is_quick_setting_showing",
                "sidebar_show_more_news",
                "sidebar_show_setting",
                "pref_change_wallpaper_every",
                "seen_tutorial",
                "check_is_apply_lockscreen",
                "disable_blur_when_screen_locked_enabled",
                "use_icon_shape",
                "pref_night_mode_enable",
                "pref_set_notification",
                "recent_app_expand_enable",
                "light_on_off",
                "showFavorites",
                "showMemoryClean",
                "showStorageManage",
                "showBatteryManage",
                "load_news",
                "pref_desktop_enable_side_bar",
                "load_news",
                "launcher.apps_view_shown",
                "EMPTY_DATABASE_CREATED",
                "pref_enable_recent_apps_section",
                "pref_dock_show_label",
                "pref_enable_corner",
                "pref_show_notification",
                "pref_need_guard",
                "pref_recommend_launcher",
                "migrate_flag",
                "migrate_2_flag",
                "boot_flag",
                "pref_recommend_launcher",
                "pref_desktop_transparent_notification_bar",
                "pref_theme_desktop_auto_fit_wallpaper",
                "pref_wallpaper_scrolling",
                "is_purchased",
                "is_sub_user",
                "ui_desktop_text_shadow",
                "ui_drawer_text_shadow",
                "ui_desktop_text_single_lines",
                "ui_drawer_text_single_lines",
                "ui_drawer_text_visible",
                "pref_first_enable_permission",
                "ui_desktop_lock_desktop",
                "pref_desktop_darker_overlay_enable",
                "pref_desktop_hide_notification_bar",
                "ui_desktop_text_visible",
                "pref_allowRotation",
                "pref_show_app_name",
                "pref_add_icon_to_home",
                "pref_desktop_dark_icons",
                "pref_first_run_guide",
                "pref_enable_color_mode",
                "pref_hide_apps_launcher_is_restart",
                "migrate_android_11",
                "pref_had_change_theme",
                "show_prime_rate_flag",
                "key_already_rate",
                "pref_more_missed_call_count_default",
                "pref_more_unread_sms_count_default",
                "ui_drawer_show_icon_labels",
                "ui_drawer_recent",
                "pref_app_lock_time_turns_off_is_need_lock",
                "pref_set_default_launcher"
        };
        String[] stringSetKeys = {
                "apps_to_install",
                "subscriptions"
        };
        // A stored string exactly equal to "12345" is treated as missing and not copied. Any other
        // value, including an empty string, is copied as is.
        if (isOneOf(key, stringKeys) || containsAnyOf(key, gestureKeyParts) || isOneOf(key, otherStringKeys)) {
            String value = mmkv.getString(key, "12345");
            if (!TextUtils.equals(value, "12345")) {
                editor.putString(key, value);
            }
            return;
        }
        // Keys containing "user_creation_time_" join the long list. A stored long of 12345 is
        // treated as missing.
        if (isOneOf(key, longKeys) || key.contains("user_creation_time_")) {
            long longValue = mmkv.getLong(key, 12345);
            if (longValue != 12345) {
                editor.putLong(key, longValue);
            }
            return;
        }
        // Keys containing "folder_icon_color_" or ending in "_like_num" are also treated as ints.
        // For example, "7_like_num" holding 3 is copied as int 3.
        if (isOneOf(key, intKeys) || key.contains("folder_icon_color_") || key.endsWith("_like_num")) {
            int intValue = mmkv.getInt(key, 12345);
            if (intValue != 12345) {
                editor.putInt(key, intValue);
            }
            return;
        }
        // A stored float of 12345.0 is indistinguishable from a missing one and is skipped.
        if (isOneOf(key, floatKeys)) {
            float floatValue = mmkv.getFloat(key, 12345.0f);
            if (floatValue != 12345.0f) {
                editor.putFloat(key, floatValue);
            }
            return;
        }
        // Booleans have no sentinel, so every matching key is written, as false when getBoolean
        // returns its default. Keys ending in "_is_like" also take this branch.
        if (isOneOf(key, booleanKeys) || key.endsWith("_is_like")) {
            editor.putBoolean(key, mmkv.getBoolean(key, false));
            return;
        }
        // A set is copied only when getStringSet returns non-null.
        if (isOneOf(key, stringSetKeys)) {
            Set<String> stringSet = mmkv.getStringSet(key, null);
            if (stringSet != null) {
                editor.putStringSet(key, stringSet);
            }
            return;
        }

        // unknown key: guess the stored type
        Set<String> stringSet = mmkv.getStringSet(key, null);
        if (stringSet != null) {
            editor.putStringSet(key, stringSet);
            return;
        }
        String value = mmkv.getString(key, "12345");
        // An empty string is not copied here, so an unknown key holding "" falls through to the
        // numeric reads.
        if (!TextUtils.equals(value, "12345") && !TextUtils.isEmpty(value)) {
            editor.putString(key, value);
            return;
        }

        // Both int and float are read before deciding, so the int branch can require the float
        // read to have returned its sentinel. It also rejects 1 and values at or below -800000000.
        // For example, int 42 with float 12345.0 is written as int 42, while int 1 passes on to
        // the long check.
        int intValue = mmkv.getInt(key, 12345);
        float floatValue = mmkv.getFloat(key, 12345.0f);
        if (intValue != 12345 && intValue > -800000000 && floatValue == 12345.0f && intValue != 1) {
            editor.putInt(key, intValue);
            return;
        }
        long longValue = mmkv.getLong(key, 12345);
        // A long of 0 or 12345 is not copied. Next comes the float already read, then the boolean.
        if (longValue != 12345 && longValue != 0) {
            editor.putLong(key, longValue);
        } else if (floatValue != 12345.0f) {
            editor.putFloat(key, floatValue);
        } else {
            // Only a true boolean is written for an unknown key. A false value leaves the key
            // absent, so callers read back whatever default they pass.
            boolean booleanValue = mmkv.getBoolean(key, false);
            if (booleanValue) {
                editor.putBoolean(key, booleanValue);
            }
        }
    }
}
