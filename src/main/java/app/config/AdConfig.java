/*
 * Decides when an ad popup may appear, and stores remote ad and push settings that drive that
 * decision. applyRemoteConfig parses a JSON string into the "damixgg_pref" and
 * "push_launcher_pref" preference files. shouldShowPopup later reads the new-user delay, the day
 * time frame and the day or night interval from "damixgg_pref", along with the last show time that
 * recordPopupShowTime writes. The first call to shouldShowPopup also stamps an install time into
 * the default preferences, so the new-user delay counts from that call. State is shared through
 * these preference files and the static cached version code.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.util3.FileUtils;

import app.task2.PreferenceStore;

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdConfig {
    public static final Object lock = new Object();
    /**
     * Version code of this package, looked up by shouldShowPopup and kept for the process. It is 0
     * before any lookup and stays 0 if the lookup fails, so a later first-run pass tries again.
     */
    public static int cachedVersionCode = 0;
    public static String appTag = "";
    public static String pushLinkCache = null;

    /**
     * Whether an ad popup may be shown now.
     */
    public static boolean shouldShowPopup(Context ctx) {
        SharedPreferences sharedPref = ctx.getSharedPreferences("damixgg_pref", Context.MODE_MULTI_PROCESS);

        // Delay in minutes before a new install may see popups. It is 1 when remote config never
        // set it.
        float da_show_for_new_user_min_d1 = 1;
        SharedPreferences sharedPref_world = ctx.getSharedPreferences("damixgg_pref", Context.MODE_MULTI_PROCESS);
        if (sharedPref_world.contains("da_show_for_new_user_min_d1")) {
            da_show_for_new_user_min_d1 = sharedPref_world.getFloat("da_show_for_new_user_min_d1", 1);
        }

        //on first run, remember the version code and the install time
        SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(ctx);
        int currentVersion = sharedPref2.getInt("key_default_primary_version", -1);
        // -1 only when the key was never written, so this block runs once per preference data. A
        // stored 0 from a failed package lookup still stops it from running again.
        if (currentVersion == -1) {
            int versionCode = cachedVersionCode;
            if (versionCode <= 0) {
                try {
                    PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                            PackageManager.GET_ACTIVITIES);
                    if (pkgInfo != null) {
                        versionCode = pkgInfo.versionCode;
                        cachedVersionCode = versionCode;
                    }
                } catch (Throwable e) {
                }
            }
            sharedPref2.edit().putInt("key_default_primary_version", cachedVersionCode)
                    .putLong("key_current_version_install_time", System.currentTimeMillis()).commit();

        }
        SharedPreferences sharedPref3 = PreferenceManager.getDefaultSharedPreferences(ctx);
        long install_time_ms = sharedPref3.getLong("key_current_version_install_time", -1);
        // Example: a delay of 1.0 needs 60000 ms since the stamped install time. Until then the
        // method falls through to the final false.
        if (System.currentTimeMillis() - install_time_ms > da_show_for_new_user_min_d1 * 60 * 1000) {

            long now = System.currentTimeMillis();
            Calendar ca = Calendar.getInstance();
            int mHour = ca.get(Calendar.HOUR_OF_DAY);
            String strAdAllDayiTimeFrame = sharedPref.getString("ad_day_time_frame", "9-18");
            // The frame is "start-end" in hours. A part that fails to parse keeps its default:
            // "10" sets the start to 10 and keeps the end at 18, because arr[1] throws only after
            // arr[0] succeeded.
            String[] arr = strAdAllDayiTimeFrame.split("-");
            int startHour = 9;
            int endHour = 18;
            try {
                startHour = Integer.parseInt(arr[0]);
                endHour = Integer.parseInt(arr[1]);
            } catch (Exception e) {

            }

            // day and night frames use different popup intervals
            float last = 1;
            float ad_all_popup_interval_min = 1;
            float ad_all_popup_nigh_interval_min = (float) 0.2;
            try {
                // Compares the next hour, inclusive at both ends. With "9-18", 08:xx gives 9 and
                // counts as day, while 18:xx gives 19 and uses the night interval.
                if (mHour + 1 >= startHour && mHour + 1 <= endHour) {
                    ad_all_popup_interval_min = sharedPref.getFloat("ad_all_popup_interval_min", 1);
                    last = ad_all_popup_interval_min;
                } else {
                    // The night default of 0.2 minutes is 12000 ms between popups.
                    last = ad_all_popup_nigh_interval_min;

                    ad_all_popup_nigh_interval_min = sharedPref.getFloat("ad_all_popup_nigh_interval_min",
                            (float) 0.2);

                    last = ad_all_popup_nigh_interval_min;
                }

            } catch (Exception e) {

            }
            // -1 when no popup time was ever recorded, which makes the gap larger than any
            // interval and returns true.
            long show_time = sharedPref.getLong("pref_ad_popup_show_time", -1);
            // Example: a day interval of 1.0 and a last show 30 s ago give 30000 < 60000, so the
            // result is false.
            if ((now - show_time) < last * 60 * 1000) {
                return false;
            }
            else {
                return true;
            }

        }

        return false;

    }

    /**
     * Stores the current time with the same file and key that shouldShowPopup reads as the last
     * show time. Without this call, intervals are not measured from the newest popup.
     */
    public static void recordPopupShowTime(Context context) {
        PreferenceStore.getInstance(context).putLongAndCommit(System.currentTimeMillis(), "damixgg_pref", "pref_ad_popup_show_time");

    }

    /**
     * Reads the value that applyRemoteConfig writes on every call, or 30 if config was never
     * applied.
     */
    public static int getAdRequestInterval(Context ctx) {
        return ctx.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getInt("each_ad_req_interval_d30s",
                30);
    }

    /**
     * Null or empty input changes nothing. Malformed JSON throws JSONException before any
     * preference is written, because parsing comes before every edit.
     */
    public static void applyRemoteConfig(Context context, String strConf) throws JSONException {
        if (android.text.TextUtils.isEmpty(strConf)) {
            return;
        }
        // Replaces every "~" and "/" in the whole text, values included, so a value "a/b" is
        // stored as "a_b".
        strConf = strConf.replace("~", "_").replace("/", "_");
        JSONObject confObject = new JSONObject(strConf);

        SharedPreferences sharedPref = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);

        String da_mix = confObject.optString("da_mix", "");

        int ad_ourapp_showout_ramdon_factor = confObject.optInt("ad_ourapp_showout_ramdon_factor", 20);

        SharedPreferences.Editor editor = sharedPref.edit();
        // Keys guarded by has() keep their previous stored value when absent from the JSON. The
        // fields put unconditionally at the final commit are reset to their defaults instead.
        if (confObject.has("ad_all_popup_interval_min")) {
            editor.putFloat("ad_all_popup_interval_min", (float) confObject.optDouble("ad_all_popup_interval_min"));
        }

        if (confObject.has("pkg_name")) {
            editor.putString("pkg_name", confObject.optString("pkg_name"));
        }
        if (confObject.has("ad_req_max")) {
            editor.putInt("ad_req_max", confObject.optInt("ad_req_max", 200));
        }

        if (confObject.has("ad_show_max")) {
            editor.putInt("ad_show_max", confObject.optInt("ad_show_max", 80));
        }
        if (confObject.has("ad_click_max")) {
            editor.putInt("ad_click_max", confObject.optInt("ad_click_max", 20));
        }
        if (confObject.has("request_ad_at_startup_f")) {

            // Stored as true only for the integer 1; any other number stores false.
            editor.putBoolean("request_ad_at_startup_f", confObject.optInt("request_ad_at_startup_f", 1) == 1);
        }

        if (confObject.has("da_show_for_new_user_min_d1")) {
            editor.putFloat("da_show_for_new_user_min_d1",
                    (float) confObject.optDouble("da_show_for_new_user_min_d1"));
        }
        if (confObject.has("ad_day_time_frame")) {
            editor.putString("ad_day_time_frame", confObject.optString("ad_day_time_frame"));
        }

        float openapp_ad_use_third_app_min_d5 = (float) confObject.optDouble("openapp_ad_use_third_app_min_d5", 5);
        int openapp_ad_req_sec_d5 = confObject.optInt("openapp_ad_req_sec_d5", 5);

        String strBit = confObject.optString("bidding_app_key", "");

        if (confObject.has("ad_all_popup_nigh_interval_min")) {
            editor.putFloat("ad_all_popup_nigh_interval_min",
                    (float) confObject.optDouble("ad_all_popup_nigh_interval_min"));
        }

        if (confObject.has("drawer_native_ad_big_small_d11")) {
            editor.putString("drawer_native_ad_big_small_d11",
                    confObject.optString("drawer_native_ad_big_small_d11", "1:1"));
        }

        int ad_our_recents_show = confObject.optInt("ad_our_recents_show", 1);
        int each_ad_req_interval_d30s = confObject.optInt("each_ad_req_interval_d30s", 30);
        String trans_s_pkgn = confObject.optString("trans_s_pkgn", "");
        String trans_t_link = confObject.optString("trans_t_link", "");
        String trans_msg = confObject.optString("trans_msg", "");

        // Every value here is written even when absent, so a missing each_ad_req_interval_d30s
        // resets it to 30. da_mix is removed from the preferences because it is saved to a file
        // below. Nothing from this editor is saved before this commit.
        editor.remove("da_mix").putFloat("openapp_ad_use_third_app_min_d5", openapp_ad_use_third_app_min_d5)
                .putInt("openapp_ad_req_sec_d5", openapp_ad_req_sec_d5)
                .putInt("ad_ourapp_showout_ramdon_factor", ad_ourapp_showout_ramdon_factor)
                .putInt("ad_our_recents_show", ad_our_recents_show)
                .putInt("each_ad_req_interval_d30s", each_ad_req_interval_d30s)
                .putString("bidding_app_key", strBit).putString("trans_s_pkgn", trans_s_pkgn)
                .putString("trans_t_link", trans_t_link).putString("trans_msg", trans_msg).commit();

        if (!android.text.TextUtils.isEmpty(da_mix)) {

            // When external cache storage is unavailable, the da_mix payload is not written
            // anywhere.
            File cache = context.getExternalCacheDir();
            if (cache != null) {
                File dirCache = new File(cache, "da_cache");
                File daFile = new File(dirCache, "da_mix.json");
                FileUtils.writeToFile(daFile, da_mix);
            }

        }

        // 0 when absent. It is compared with a stored value whose default is also 0, so a config
        // without a version does not reset the push show time.
        int conf_version = confObject.optInt("conf_version");

        String push_source_pkgname = confObject.optString("push_source_pkgname", "");

        SharedPreferences sp = context.getSharedPreferences("push_launcher_pref", Context.MODE_PRIVATE);
        String old_source_pkgname = sp.getString("push_source_pkgname", "");
        String push_target_link = confObject.optString("push_target_link", "");
        String push_title = confObject.optString("push_title", "");
        String push_msg = confObject.optString("push_msg", "");
        String push_button = confObject.optString("push_button", "");

        String push_everyday_onetime = confObject.optString("push_everyday_onetime", "onetime");
        String strCanClose = confObject.optString("push_can_close_y_n", "y");
        // Only the exact string "y" allows closing; "Y" or "yes" store false.
        boolean can_close = TextUtils.equals("y", strCanClose);
        String push_version_name = confObject.optString("push_version_name", "");

        SharedPreferences.Editor editor2 = context.getSharedPreferences("push_launcher_pref", Context.MODE_PRIVATE)
                .edit();
        if (sharedPref.getInt("conf_version", 0) != conf_version) {
            // Setting the last show time to -1 clears the record of the previous push whenever the
            // config version differs.
            PreferenceStore.getInstance(context).putLongAndCommit(-1, "push_launcher_pref", "push_last_show_time");
        }


        // All push fields are overwritten, with empty strings for missing keys, so a config
        // without push data clears the stored push.
        editor2.putString("push_source_pkgname", push_source_pkgname).putString("push_target_link", push_target_link)
                .putString("push_version_name", push_version_name).putString("push_title", push_title)
                .putString("push_msg", push_msg).putString("push_button", push_button)
                .putBoolean("push_can_close_y_n", can_close)
                .putString("push_everyday_onetime", push_everyday_onetime).commit();

    }

}
