/*
 * Runs the launcher from its home screen into Settings and checks the main list, its rows and one
 * sub-page. A long press opens the edit panel, and its Settings button must start
 * SettingsActivity. That activity is then built from the captured intent, and its
 * "SETTINGS_FRAGMENT" page is checked for rows that are actually laid out. Five keyed rows are
 * tapped and each must start its own activity. Finally the Desktop row is tapped, and the toolbar
 * must take that page's title. tapRow is the shared way to click a preference, and it drains the
 * main looper so each click's effect lands before the next assertion.
 */
package com.gallerio.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.gallerio.launcher.setting.fragment.DesktopPreFragment;
import com.gallerio.launcher.setting.fragment.LauncherSettingFragment;
import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's edit panel opens the settings; the screen shows the main settings list and its rows open their pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Finds the row by identity, because the list adapter's items are the Preference objects
     * themselves. It clicks every position holding that object and passes a null row view, with
     * the position doubling as the id.
     */
    private static void tapRow(PreferenceFragment page, Preference pref) {
        ListView list = page.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == pref) {
                list.performItemClick(null, i, i);
            }
        }
        // Runs the tasks the click queued, such as a fragment transaction or an activity start, so
        // the caller sees their result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensAndShowsTheSettingsList() throws Exception {
        com.gallerio.launcher.Launcher launcher = com.gallerio.launcher.TestApps.startLauncher();
        // A long press on an empty spot of the home screen opens the edit panel with its Settings button
        launcher.getWorkspace().performLongClick();
        // Advances the clock by one second so the edit panel's delayed work runs before its
        // Settings button is looked up.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        launcher.getOverviewPanel().findViewById(com.welrovan.parallax.R.id.settings_button).performClick();
        // The next started activity is taken off Robolectric's queue, so it must be the one the
        // Settings button started.
        Intent intent = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
        assertTrue("opened: " + intent, intent != null && SettingsActivity.class.getName().equals(intent.getComponent().getClassName()));
        // setup() drives the activity through create, start, resume and visible, so its fragment
        // and views exist.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The settings page is found under this fixed tag, and later page switches show their page
        // under the same tag.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentByTag("SETTINGS_FRAGMENT");
        assertTrue("main settings page shown: " + fragment, fragment instanceof LauncherSettingFragment);
        PreferenceScreen screen = fragment.getPreferenceScreen();
        // More than three rows rules out an empty or stub screen.
        assertTrue("settings rows: " + screen.getPreferenceCount(), screen.getPreferenceCount() > 3);
        // The rows are laid out on the screen, below the toolbar
        ListView list = fragment.getView().findViewById(android.R.id.list);
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when no part of the list is visible; a height over 400 px
        // also rejects a collapsed list.
        assertTrue("list on screen", list.getGlobalVisibleRect(shown) && shown.height() > 400);
        assertTrue("rows drawn: " + list.getChildCount(), list.getChildCount() > 3);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            titles.append(screen.getPreference(i).getTitle()).append(" | ");
        }
        // The titles are only printed for diagnosis and are never asserted.
        System.out.println("settings: " + titles);

        // Each row without a page of its own opens its screen
        String[][] rows = {{"side_bar", "com.welrovan.sidebar.SiderBarConfigActivity"},
                {"pref_badge_apps", "com.gallerio.launcher.appbadge.DefaultBadgeAppsActivity"},
                {"pref_app_lock", "com.gallerio.launcher.applock.AppLockActivity"},
                {"pref_rounded_corners", "rounded.corners.roundcorner.MainActivity"},
                {"pref_icon_shape", "com.extra.iconshape.activity.IconShapeSettingActivity"}};
        // Each pair gives a preference key and the activity class its tap must start. Every
        // iteration takes one started activity off the queue, so a row that starts nothing reads
        // as null.
        for (String[] row : rows) {
            tapRow(fragment, fragment.findPreference(row[0]));
            Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
            // A missing intent shows up as a null class name, and the failure message names the
            // preference key.
            assertEquals(row[0], row[1], opened == null ? null : opened.getComponent().getClassName());
        }

        // A page's toolbar shows the title of the row that opened it
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            // The Desktop row is found by the fragment class it opens, not by its key or title.
            if (DesktopPreFragment.class.getName().equals(screen.getPreference(i).getFragment())) {
                tapRow(fragment, screen.getPreference(i));
            }
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // String.valueOf turns a missing toolbar title into "null", so that case fails the
        // comparison instead of throwing.
        assertEquals(activity.getString(R.string.pref_desktop_title), String.valueOf(toolbar.getTitle()));
    }
}
