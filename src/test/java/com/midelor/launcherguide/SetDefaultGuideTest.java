/*
 * Taps the "set as default launcher" row in SettingsActivity while a second Home activity is
 * registered. It checks that the Home chooser is started for a result and that, after a delay,
 * GuideSetDefaultSelectorActivity follows with the app's name in its hint. It also checks that
 * HomeReset is left disabled and that starting BringToFrontActivity finishes the guide.
 */
package com.midelor.launcherguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerio.launcher.setting.SettingsActivity;
import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;


/** Settings' "set as default launcher" row, while another Home app is the default: Home chooser, then the guide over it. */
@RunWith(RobolectricTestRunner.class)
public class SetDefaultGuideTest {

    @Test
    public void defaultLauncherRowOpensHomeChooserAndGuide() {
        // A Home activity of another package, with the MAIN, HOME and DEFAULT filter and priority
        // 100, so that a Home intent no longer resolves to the launcher alone.
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        home.setPriority(100);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, home);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The settings page is found under the fragment tag "SETTINGS_FRAGMENT".
        PreferenceFragment page = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        // Cleared so that the next started activity can only come from the row tap.
        shadowOf(settings).clearNextStartedActivities();
        Preference row = page.findPreference("pref_set_default_launcher");
        ListView list = page.getView().findViewById(android.R.id.list);
        // The row is clicked through the ListView, as a touch would, after finding its position by
        // identity in the adapter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == row) list.performItemClick(null, i, i);
        }
        ShadowActivity shadow = shadowOf(settings);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertTrue("Home chooser: " + chooser, chooser != null && chooser.intent.hasCategory(Intent.CATEGORY_HOME));
        // 2101 is the request code the page uses for the Home chooser.
        assertEquals(2101, chooser.requestCode);
        // Cleared again, so that only the guide, started later, is left to read.
        shadow.clearNextStartedActivities();

        // The guide is posted with a delay; running the looper 300 ms ahead lets it start.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent guide = shadow.getNextStartedActivity();
        assertEquals(GuideSetDefaultSelectorActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("HomeReset left disabled", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, settings.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(settings, HomeReset.class)));
        // Built from the exact intent started, so the guide receives the same extras.
        GuideSetDefaultSelectorActivity shown = Robolectric.buildActivity(GuideSetDefaultSelectorActivity.class, guide).setup().get();
        String hint = ((TextView) shown.findViewById(R.id.guide_title)).getText().toString();
        assertTrue(hint, hint.contains(shown.getString(R.string.app_name)));
        // Back on the settings page, BringToFrontActivity closes the guide
        Robolectric.buildActivity(BringToFrontActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The guide may only be finishing after BringToFrontActivity has been set up and the
        // looper has run.
        assertTrue("guide closed", shown.isFinishing());
    }
}
