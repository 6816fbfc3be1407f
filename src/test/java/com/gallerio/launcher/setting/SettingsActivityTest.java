package com.gallerio.launcher.setting;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.gallerio.launcher.setting.fragment.LauncherSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's edit panel opens the settings; the screen shows the main settings list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void opensAndShowsTheSettingsList() throws Exception {
        com.gallerio.launcher.Launcher launcher = com.gallerio.launcher.TestApps.startLauncher();
        // A long press on an empty spot of the home screen opens the edit panel with its Settings button
        launcher.getWorkspace().performLongClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        launcher.getOverviewPanel().findViewById(com.welrovan.parallax.R.id.settings_button).performClick();
        Intent intent = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
        assertTrue("opened: " + intent, intent != null && SettingsActivity.class.getName().equals(intent.getComponent().getClassName()));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentByTag("SETTINGS_FRAGMENT");
        assertTrue("main settings page shown: " + fragment, fragment instanceof LauncherSettingFragment);
        PreferenceScreen screen = fragment.getPreferenceScreen();
        assertTrue("settings rows: " + screen.getPreferenceCount(), screen.getPreferenceCount() > 3);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue("rows in the list: " + list.getAdapter().getCount(), list.getAdapter().getCount() > 3);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            titles.append(screen.getPreference(i).getTitle()).append(" | ");
        }
        System.out.println("settings: " + titles);
    }
}
