/*
 * Builds the theme settings screen from XML and wires up its preferences. The allow-rotation entry
 * is either removed or tracked by a content observer that is registered in onCreate and
 * unregistered in onDestroy. The icon theme entry shows the chosen theme package's icon and name,
 * and code calling markWaitForResume makes the next onResume re-read that name from shared
 * preferences. Choosing an icon shape maps the selected label to a theme package name stored
 * through ThemeIconManager.
 */
package com.gallerio.launcher.setting.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import com.extra.preferencelib.preferences.SummaryListMDPreference;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.welrovan.parallax.R;
import com.welrovan.theme.ThemeIconManager;
import com.gallerio.launcher.LauncherApplication;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.setting.SettingsActivity;
import com.gallerio.launcher.setting.pref.CustomPreference;
import com.gallerio.launcher.theme.LauncherThemeUtil;

public class ThemePreFragment extends SettingPreFragment {
    private SystemDisplayRotationLockObserver mRotationLockObserver;
    private CustomPreference pref_icon_theme;
    private TwoStatePreference pref_enable_color_mode;
    /**
     * Set by markWaitForResume and cleared by onResume, so the theme summary is refreshed once per
     * mark.
     */
    private boolean isWaitForResume;

    public ThemePreFragment() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findPreference call, which would otherwise find nothing.
        addPreferencesFromResource(R.xml.preference_theme);

        ContentResolver resolver = getActivity().getContentResolver();
        Preference rotPref = findPreference("pref_allowRotation");
        if (getResources().getBoolean(R.bool.allow_rotation)) {
            // Rotation is always allowed on this device, so the preference isn't shown.
            getPreferenceScreen().removePreference(rotPref);
        } else {
            // Only created on this branch, which is why onDestroy checks for null.
            mRotationLockObserver = new SystemDisplayRotationLockObserver(rotPref, resolver);

            // Register a content observer to listen for system setting changes while
            // this UI is active.
            resolver.registerContentObserver(
                    Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                    false, mRotationLockObserver);

            // Initialize the Ui
            mRotationLockObserver.onChange(true);

            boolean rotAllowed = Utilities.getAllowRotationDefaultValue(getActivity());
            rotPref.setDefaultValue(rotAllowed);
        }

        pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
        if (pref_icon_theme != null) {
            // Runs whenever the entry becomes visible and builds a fresh ImageView. The listed
            // built-in theme packages get the launcher's own icon, and any other package gets its
            // installed app icon.
            pref_icon_theme.setOnPreferenceVisibleListener(new CustomPreference.OnPreferenceVisibleListener() {
                @Override
                public void onPreferenceVisible() {
                    ImageView iconView = new ImageView(mContext);
                    String appName = LauncherThemeUtil.getThemePackageName(mContext, false);
                    try {
                        if (TextUtils.equals(appName, "com.oro.launcher.o")
                                || TextUtils.equals(appName, "com.oro.launcher.o.emui")
                                || TextUtils.equals(appName, "com.oro.launcher.o.round")
                                || TextUtils.equals(appName, "com.oro.launcher.o.teardrop")
                                || TextUtils.equals(appName, "com.oro.launcher.o.s8")
                                || TextUtils.equals(appName, "com.oro.launcher.o.s8_no_unity")
                                || TextUtils.equals(appName, "com.oro.launcher.o.ios")
                                || TextUtils.equals(appName, "com.oro.launcher.o.square")
                                || TextUtils.equals(appName, "com.oro.launcher.Native")
                                || TextUtils.equals(appName, "com.oro.launcher.color_theme")) {
                            iconView.setImageResource(R.mipmap.ic_launcher_home);
                        } else {
                            iconView.setImageDrawable(mContext.getPackageManager().getApplicationIcon(appName));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package isn't installed, the error is only logged and the empty
                        // ImageView is still set as the widget below.
                        e.printStackTrace();
                    }
                    pref_icon_theme.setWidgetLayout(iconView);
                }
            });
            // The summary shows the stored theme package name, not a display label.
            pref_icon_theme.setSummary(getThemeAppName(mContext));
            pref_icon_theme.setOnPreferenceClickListener(new AboutPreFragment$4(this, 2));
        }

        Preference pref_icon_packs = findPreference("pref_icon_packs");
        if (pref_icon_packs != null) {
            pref_icon_packs.setOnPreferenceClickListener(new AboutPreFragment$5(this, 3));
        }

        final ColorPickerPreference baseColorPref = (ColorPickerPreference)
                findPreference("pref_icon_base_color");
        pref_enable_color_mode = (TwoStatePreference) findPreference("pref_enable_color_mode");
        final Activity activity = getActivity();
        // setupPrimePreferenceClick is applied to the color mode switch only when the host is a
        // SettingsActivity whose isCharge() returns false; other hosts leave the switch as
        // inflated.
        if (activity instanceof SettingsActivity && !((SettingsActivity) activity).isCharge()) {
            SettingsActivity.setupPrimePreferenceClick(activity, pref_enable_color_mode);
        }
        final ColorPickerPreference darkBasePref = (ColorPickerPreference)
                findPreference("pref_desktop_main_color");
        final ColorPickerPreference allAppsBasePref = (ColorPickerPreference)
                findPreference("pref_drawer_main_color");


        Preference pref_override_icon_shape = (SummaryListMDPreference) findPreference("pref_override_icon_shape");
        if (pref_override_icon_shape != null) {
            pref_override_icon_shape.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            // The new value is matched against fixed shape strings, and each match
                            // picks a theme package. "Use system default" depends on the launcher
                            // build flags and sets nothing when none of them is true; unmatched
                            // values also set nothing.
                            CharSequence seq = (CharSequence) newValue;
                            if (TextUtils.equals("Use system default", seq)) {
                                if (Utilities.IS_O_LAUNCHER || Utilities.IS_P_LAUNCHER) {
                                    ThemeIconManager.setThemePackageName(LauncherApplication.getContext(), "com.oro.launcher.o");
                                } else if (Utilities.IS_GN8_LAUNCHER || Utilities.IS_GS8_LAUNCHER) {
                                    ThemeIconManager.setThemePackageName(LauncherApplication.getContext(), "com.oro.launcher.o.s8");
                                }
                            } else if (TextUtils.equals("Square", seq)) {
                                ThemeIconManager.setThemePackageName(LauncherApplication.getContext(), "com.oro.launcher.o.square");
                            } else if (TextUtils.equals("Circle", seq)) {
                                ThemeIconManager.setThemePackageName(LauncherApplication.getContext(), "com.oro.launcher.o.round");
                            } else if (TextUtils.equals("Squircle", seq)) {
                                // Squircle shares its package with the system default of the GN8
                                // and GS8 builds.
                                ThemeIconManager.setThemePackageName(LauncherApplication.getContext(), "com.oro.launcher.o.s8");
                            } else if (TextUtils.equals("Teardrop", seq)) {
                                ThemeIconManager.setThemePackageName(LauncherApplication.getContext(), "com.oro.launcher.o.teardrop");
                            }
                            // Always returning true lets the list preference persist the new
                            // choice even when no theme package was set.
                            return true;
                        }
                    });
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isWaitForResume) {
            // Cleared before refreshing, so a later resume without a new mark does no work.
            isWaitForResume = false;
            if (pref_icon_theme != null){
                pref_icon_theme.setSummary(getThemeAppName(mContext));
            }
        }
    }

    // Reads the selected theme package name, dropping a stored value of the wrong type.
    private static String getThemeAppName(Context context) {
        // The same default serves as the getString fallback and as the result when the stored
        // value has the wrong type.
        String appName = "com.oro.launcher.o";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            appName = prefs.getString("pref_theme_app_name", "com.oro.launcher.o");
        } catch (ClassCastException e) {
            // commit() writes synchronously, so the next read finds the key gone and gets the
            // default instead of throwing again.
            prefs.edit().remove("pref_theme_app_name").commit();
        }
        return appName;
    }

    /**
     * Lets code outside the fragment request a summary refresh on the next onResume.
     */
    public static void markWaitForResume(ThemePreFragment fragment){
        fragment.isWaitForResume=true;
    }

    /**
     * Returns null when the XML has no pref_icon_theme entry.
     */
    public static CustomPreference getPrefIconTheme(ThemePreFragment fragment){
        return fragment.pref_icon_theme;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when the rotation entry was removed in onCreate. Clearing it after unregistering
        // keeps a second onDestroy from unregistering twice.
        if (mRotationLockObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mRotationLockObserver);
            mRotationLockObserver = null;
        }
    }
}
