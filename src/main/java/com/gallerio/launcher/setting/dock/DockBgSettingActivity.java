/*
 * Puts a framework PreferenceFragment filled from R.xml.preference_dock_bg over the activity's
 * whole content area, under the dock background title.
 */
package com.gallerio.launcher.setting.dock;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.parallax.R;

/**
 * Dock background settings: whether the dock draws a background, and its colour, opacity and
 * shape (ui_dock_background_*).
 */
public class DockBgSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pref_dock_bg_title);
        // Only on a fresh start; after a recreation the fragment manager restores the fragment,
        // and replacing again would build a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new DockBgFragment()).commit();
        }
    }

    /** The dock background preferences. */
    public static class DockBgFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_dock_bg);
        }
    }
}
