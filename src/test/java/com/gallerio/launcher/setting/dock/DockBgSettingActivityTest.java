package com.gallerio.launcher.setting.dock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Dock background settings: turning the background on stores it and unlocks its colour row. */
@RunWith(RobolectricTestRunner.class)
public class DockBgSettingActivityTest {

    @Test
    public void switchingBackgroundOnStoresItAndEnablesColour() throws Exception {
        DockBgSettingActivity activity = Robolectric.buildActivity(DockBgSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertFalse(fragment.findPreference("ui_dock_background_color").isEnabled());

        ListView list = fragment.getView().findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        com.gallerio.launcher.TestApps.flushPrefsThread();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ui_dock_background_enable", false));
        assertTrue(fragment.findPreference("ui_dock_background_color").isEnabled());
    }
}
