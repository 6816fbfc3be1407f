/*
 * onCreate loads R.xml.preference_about and wires each row it finds: the version row shows the
 * installed versionName, help gets a DockPreFragment$1 listener with kind 1, and rate opens this
 * app's store page. The static rate and goToGooglePlayForPro both go through openStorePage, which
 * tries the store app's scheme first and the web page second.
 */
package com.gallerio.launcher.setting.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;

import com.welrovan.parallax.R;

/**
 * About page: version, help and rating; also the store links used by the settings main page.
 */
public class AboutPreFragment extends SettingPreFragment {

    // Read by callers only to make sure this class is set up before they use it.
    public static final int INIT_MARKER = 0;

    // The separate key app that unlocks prime, as OsUtil looks it up.
    static final String PRIME_KEY_PACKAGE = "com.welrovan.nicelauncher.prime";

    public AboutPreFragment() {
        super(0);
    }

    // Opens the store page of the package, in the store app when there is one, else the web.
    static void openStorePage(Activity activity, String pkg) {
        if (activity == null) {
            return;
        }
        try {
            // This throws when no app handles the market scheme, so the web page is tried next.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException ignored) {
                // No store and no browser: nothing to open.
            }
        }
    }

    public static void rate(Activity activity) {
        // Unlike openStorePage, this reads the package name first, so activity must not be null
        // here.
        openStorePage(activity, activity.getPackageName());
    }

    public static void goToGooglePlayForPro(Activity activity) {
        openStorePage(activity, PRIME_KEY_PACKAGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_about);
        Preference version = findPreference("pref_version");
        // findPreference gives null when the XML lacks the key, so each row is wired only if
        // present.
        if (version != null) {
            try {
                // The app's own package is looked up, so NameNotFoundException is not expected; if
                // it is thrown, the row keeps its XML summary.
                version.setSummary(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        Preference help = findPreference("pref_help");
        if (help != null) {
            help.setOnPreferenceClickListener(new DockPreFragment$1(this, 1));
        }
        Preference rate = findPreference("pref_rate");
        if (rate != null) {
            rate.setOnPreferenceClickListener(p -> {
                rate(getActivity());
                return true;
            });
        }
    }
}
