/*
 * Opens the launcher's Settings, steps into the Desktop or Drawer page by tapping rows, and
 * changes a setting through its dialog or screen. It then flushes the preference thread and checks
 * the launcher. Overlay and search bar changes show on the running home screen. A grid change
 * needs the launcher to start again, so those tests clear LauncherAppState's static instance and
 * start a new launcher. tap drains the main looper before and after each click, so dialogs,
 * fragments and started activities exist when the next step looks for them.
 */
package com.gallerio.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppWidgetInfo;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.setting.fragment.DesktopPreFragment;
import com.welrovan.parallax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings' Desktop page changes the home screen: the darker overlay and the search bar style; the Drawer page the drawer's grid. */
@RunWith(RobolectricTestRunner.class)
public class DesktopSettingsTest {

    // The settings write through the process-wide preference store; it must hold this test's application
    @Before
    public void freshPreferenceStore() {
        app.task2.PreferenceStore.instance = null;
    }

    /** Taps the row of the preference in the page's list. */
    private static void tap(PreferenceFragment page, Preference pref) {
        // Drained first so the list view has its rows before they are searched.
        ShadowLooper.idleMainLooper();
        ListView list = page.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched to the Preference by object identity, so a preference with no row
            // is not tapped at all.
            if (list.getAdapter().getItem(i) == pref) {
                list.performItemClick(null, i, i);
            }
        }
        // Drained again so the dialog, fragment change or activity start caused by the click has
        // happened.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the launcher's settings and taps its Desktop row. */
    private static PreferenceFragment openDesktopPage() {
        return openPage(DesktopPreFragment.class);
    }

    /** Opens the launcher's settings and taps the row of the page. */
    private static PreferenceFragment openPage(Class<?> page) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        PreferenceFragment main = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        ShadowLooper.idleMainLooper();
        // Only top-level rows are scanned, and a row whose fragment class name equals the page's
        // class opens that page.
        for (int i = 0; i < main.getPreferenceScreen().getPreferenceCount(); i++) {
            Preference row = main.getPreferenceScreen().getPreference(i);
            if (page.getName().equals(row.getFragment())) {
                tap(main, row);
            }
        }
        // The opened page replaces the main one under the same tag, so this lookup returns it; if
        // no row matched, the main fragment comes back.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
    }

    @Test
    public void darkerOverlaySwitchDimsTheHomeScreen() throws Exception {
        Launcher launcher = TestApps.startLauncher();
        PreferenceFragment desktop = openDesktopPage();
        assertTrue("Desktop page shown: " + desktop, desktop instanceof DesktopPreFragment);
        tap(desktop, desktop.findPreference("pref_desktop_darker_overlay_enable"));

        // The opacity dialog: the bar is dragged to its middle, then confirmed
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.darker_overlay_opacity_seekbar);
        long t = SystemClock.uptimeMillis();
        // This is the middle of the track inside the padding; with width 200 and 10 on each side,
        // x = 10 + 180 / 2 = 100.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // A press and a lift at the same point, 10 ms apart, act as a tap on the track.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApps.flushPrefsThread();

        // The default 20 is used only when the key is missing, so reading 50 shows the drag was
        // saved.
        assertEquals(50, LauncherPrefs.getIntCustomDefault(launcher, 20, "pref_desktop_darker_overlay"));
        View overlay = launcher.getDragLayer().getChildAt(0);
        // The overlay is the drag layer's first child, and the test expects alpha 127 (about half
        // of 255) for the stored 50.
        assertEquals(Color.argb(127, 0, 0, 0), ((ColorDrawable) overlay.getBackground()).getColor());
    }

    @Test
    public void chosenSearchBarStyleShowsOnTheHomeScreen() throws Exception {
        // A search bar on the first page
        LauncherAppWidgetInfo bar = new LauncherAppWidgetInfo(new android.content.ComponentName(
                RuntimeEnvironment.getApplication(), "com.gallerio.launcher.widget.custom.SearchWidgetView"),
                ItemInfo.ITEM_TYPE_CUSTOM_APPWIDGET);
        // The bar spans four columns and one row and is placed below at screen 0, cell 0, 0.
        bar.spanX = 4;
        bar.spanY = 1;
        LauncherAppState.getInstance(RuntimeEnvironment.getApplication()).getModel().getWriter()
                .addItemToDatabase(bar, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0);
        Launcher launcher = TestApps.startLauncher();
        View home = TestApps.findItemView(launcher, tag -> tag instanceof LauncherAppWidgetInfo);
        // With the default style, the search content is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.search_content).getVisibility());

        PreferenceFragment desktop = openDesktopPage();
        tap(desktop, desktop.findPreference("pref_search_bar_style"));
        // The style row starts SearchStyleActivity, and that intent from the shadow builds the
        // activity.
        Intent open = Shadows.shadowOf(desktop.getActivity()).getNextStartedActivity();
        ActivityController<SearchStyleActivity> style = Robolectric.buildActivity(SearchStyleActivity.class, open).setup();
        ((RadioButton) style.get().findViewById(R.id.search_no_bg)).performClick();
        // Choosing no background also switches the preview inside the style screen.
        assertEquals(View.VISIBLE, style.get().findViewById(R.id.preview_no_bg).getVisibility());
        // The style screen goes through pause, stop and destroy before the flush, so what it
        // writes on leaving is stored before the home screen is checked.
        style.pause().stop().destroy();
        TestApps.flushPrefsThread();
        View logo = home.findViewById(R.id.search_button);
        // The widget already on the home screen changes without a restart, and its logo must be
        // square with a non-zero width.
        assertTrue("the logo is a small mark", logo.getWidth() > 0 && logo.getWidth() == logo.getHeight());
        assertEquals(View.GONE, home.findViewById(R.id.search_content).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.search_no_bg_content).getVisibility());
    }

    @Test
    public void chosenGridShowsWhenTheHomeScreenComesBack() throws Exception {
        Launcher launcher = TestApps.startLauncher();
        // The first page starts four cells wide.
        assertEquals(4, ((com.gallerio.launcher.CellLayout) launcher.getWorkspace().getChildAt(0)).getCountX());
        PreferenceFragment desktop = openDesktopPage();
        tap(desktop, desktop.findPreference("ui_desktop_grid_layout"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        // Flushed after choosing list item 3, which the later checks expect to give a 5 by 6 grid.
        TestApps.flushPrefsThread();

        // Back on the home screen the launcher ends its process; the system starts it again
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(launcher);
        // One second of main-looper time passes after the resume, and the shadow must then report
        // this process as killed.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Clearing the static instance makes the next launcher build new state, as a restarted
        // process would, reading the saved grid.
        org.robolectric.util.ReflectionHelpers.setStaticField(LauncherAppState.class, "sInstance", null);
        com.gallerio.launcher.CellLayout page = (com.gallerio.launcher.CellLayout) TestApps.startLauncher().getWorkspace().getChildAt(0);
        assertEquals(5, page.getCountX());
        assertEquals(6, page.getCountY());
    }

    @Test
    public void chosenDrawerGridShowsInTheDrawer() throws Exception {
        PreferenceFragment drawer = openPage(com.gallerio.launcher.setting.fragment.DrawerPreFragment.class);
        // Before anything is changed, the Drawer page's background style summary reads Dark.
        assertEquals("Dark", String.valueOf(drawer.findPreference("pref_drawer_bg_color_style").getSummary()));
        tap(drawer, drawer.findPreference("ui_drawer_portrait_grid"));
        AlertDialog grid = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) grid.findViewById(R.id.picker1)).setValue(4);
        ((android.widget.NumberPicker) grid.findViewById(R.id.picker2)).setValue(3);
        // picker1 is set to 4 and picker2 to 3, and the checks below show that picker1 gives the
        // rows and picker2 the columns.
        grid.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApps.flushPrefsThread();

        // The launcher starts in a new process and its drawer shows 4 rows of 3 apps
        org.robolectric.util.ReflectionHelpers.setStaticField(LauncherAppState.class, "sInstance", null);
        Launcher launcher = TestApps.startLauncher();
        // The all-apps handle opens the drawer, and its first page is read after the main looper
        // runs.
        launcher.findViewById(R.id.all_apps_handle).performClick();
        ShadowLooper.idleMainLooper();
        com.gallerio.launcher.CellLayout page = (com.gallerio.launcher.CellLayout) launcher.mAppsView.mAppsCustomizePagedView.getChildAt(0);
        assertEquals(3, page.getCountX());
        assertEquals(4, page.getCountY());
    }
}
