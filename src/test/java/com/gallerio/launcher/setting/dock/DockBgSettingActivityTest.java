/*
 * Drives Settings > Dock against a running launcher and reads the dock's pixels and label colours
 * to confirm the settings take effect. Native graphics mode makes the dock's draw() produce real
 * pixels, which topPixelOf samples. openDockPage reaches the Dock page through the main settings
 * list with tap. The tests rely on the process-wide PreferenceStore being reset before each run
 * and on TestApps.flushPrefsThread to wait for stored values. Tests that need the effect shown
 * again start a fresh launcher or re-read the same one after the flush.
 */
package com.gallerio.launcher.setting.dock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.Hotseat;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.setting.SettingsActivity;
import com.gallerio.launcher.setting.fragment.DockPreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Settings > Dock: the background switch and opacity draw the dock's background, the label switch shows or hides the dock's labels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DockBgSettingActivityTest {

    /**
     * The store is a static singleton, so clearing it makes each test build a store for its own
     * application and not reuse the one from an earlier test.
     */
    @Before
    public void freshPreferenceStore() {
        app.task2.PreferenceStore.instance = null;
    }

    /**
     * Unlike a click with a null view, this builds a real row view from the adapter for the
     * clicked position before clicking.
     */
    private static void tap(PreferenceFragment page, Preference pref) {
        ListView list = page.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == pref) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens Settings > Dock. */
    private static PreferenceFragment openDockPage() {
        // Built without an intent, so the activity opens on its main page.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        for (int i = 0; i < main.getPreferenceScreen().getPreferenceCount(); i++) {
            Preference row = main.getPreferenceScreen().getPreference(i);
            // Tapping the row whose fragment is DockPreFragment swaps the page in.
            if (DockPreFragment.class.getName().equals(row.getFragment())) tap(main, row);
        }
        // After the swap the same tag yields the Dock page, not the main list.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
    }

    /**
     * Draws the whole dock into an ARGB bitmap and samples the pixel at the horizontal centre, one
     * row below the top. A transparent result means no background is drawn there.
     */
    private static int topPixelOf(Hotseat dock) {
        Bitmap shot = Bitmap.createBitmap(dock.getWidth(), dock.getHeight(), Bitmap.Config.ARGB_8888);
        dock.draw(new Canvas(shot));
        return shot.getPixel(dock.getWidth() / 2, 1);
    }

    @Test
    public void backgroundSwitchedOnIsDrawnOnTheDock() throws Exception {
        Launcher launcher = TestApps.startLauncher();
        // Alpha 0 before any setting changes shows the background is off by default.
        assertEquals(0, Color.alpha(topPixelOf(launcher.mHotseat)));

        PreferenceFragment dock = openDockPage();
        tap(dock, dock.findPreference("pref_dock_bg"));
        // The dock background row starts DockBgSettingActivity, and the captured intent builds it.
        Intent open = Shadows.shadowOf(dock.getActivity()).getNextStartedActivity();
        DockBgSettingActivity activity = Robolectric.buildActivity(DockBgSettingActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        // Its preferences page sits directly in the content container, so it is looked up by that
        // id and not by a tag.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertFalse(fragment.findPreference("ui_dock_background_color").isEnabled());
        tap(fragment, fragment.findPreference("ui_dock_background_enable"));
        // Waits for the enable switch's write to land. The colour row's state and the alpha check
        // that follows depend on it: 50% of 255 is 127.5, so a delta of 2 accepts 127 or 128.
        TestApps.flushPrefsThread();
        assertTrue(fragment.findPreference("ui_dock_background_color").isEnabled());

        // The default colour at the default opacity of 50%
        assertEquals(127, Color.alpha(topPixelOf(launcher.mHotseat)), 2);

        // The opacity row's dialog shows the bar at 50%; dragged to its end it gives an opaque dock
        tap(fragment, fragment.findPreference("ui_dock_background_alpha"));
        // The opacity row opens a dialog, and the latest dialog is that one.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.SeekBar bar = dialog.findViewById(com.welrovan.parallax.R.id.darker_overlay_opacity_seekbar);
        assertEquals("50%", String.valueOf(((android.widget.TextView) dialog.findViewById(com.welrovan.parallax.R.id.darker_overlay_opacity_textview)).getText()));
        long t = android.os.SystemClock.uptimeMillis();
        // Presses at x = width − 1, the bar's last pixel, at half height. The matching ACTION_UP
        // 10 ms later completes the gesture, which moves the bar to its maximum.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        // Dismissing the dialog and then flushing lets the new opacity be stored before the dock
        // is drawn again, so its top pixel reaches alpha 255.
        dialog.dismiss();
        TestApps.flushPrefsThread();
        assertEquals(255, Color.alpha(topPixelOf(launcher.mHotseat)));
    }

    /** The dock icon's label colour as drawn (transparent when hidden). */
    private static int dockLabelAlpha(Launcher launcher) {
        // Returns the first item view whose tag is an ItemInfo in CONTAINER_HOTSEAT, so at least
        // one dock item must exist.
        View icon = TestApps.findItemView(launcher, tag -> tag instanceof com.gallerio.launcher.ItemInfo
                && ((com.gallerio.launcher.ItemInfo) tag).container == com.gallerio.launcher.ItemInfo.CONTAINER_HOTSEAT);
        // Only the alpha of the current text colour is checked, because hidden labels are drawn in
        // a transparent colour.
        return Color.alpha(((BubbleTextView) icon).getCurrentTextColor());
    }

    @Test
    public void showLabelSwitchShowsTheDockLabels() throws Exception {
        // An app is added before the launcher starts so there is a dock item whose label can be
        // read.
        TestApps.addApp("Phone");
        assertTrue("the dock label is drawn", dockLabelAlpha(TestApps.startLauncher()) > 0);
        // The switch shows the labels on, as they are; turned off, the dock shows none
        PreferenceFragment dock = openDockPage();
        // The switch starts checked, matching the labels that are already drawn.
        assertTrue(((android.preference.TwoStatePreference) dock.findPreference("pref_show_app_name")).isChecked());
        tap(dock, dock.findPreference("pref_show_app_name"));
        TestApps.flushPrefsThread();
        // A new launcher is started so it reads the stored switch value from scratch.
        assertEquals(0, dockLabelAlpha(TestApps.startLauncher()));
    }

    @Test
    public void iconLayoutColourRowStoresThePickedDockColour() throws Exception {
        // Opened from nowhere in the first commit's code: started directly
        com.gallerio.launcher.setting.IconLayoutActivity layout = Robolectric.buildActivity(
                com.gallerio.launcher.setting.IconLayoutActivity.class).setup().get();
        // The window title doubles as the row's name and must equal the dock background title
        // string.
        assertEquals(layout.getString(com.welrovan.parallax.R.string.pref_dock_bg_title), String.valueOf(layout.getTitle()));
        ((ViewGroup) layout.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The click on the content's first child opens a colour picker, taken as the latest
        // dialog.
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The hex field is the first EditText found in the dialog's view tree.
        android.widget.EditText hex = (android.widget.EditText) findFirst(picker.getWindow().getDecorView(), android.widget.EditText.class);
        hex.setText("#FF112233");
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestApps.flushPrefsThread();
        // Reads the stored colour with a default of 0. Getting 0xFF112233 back shows that the
        // typed ARGB value is stored unchanged, alpha included.
        assertEquals(0xFF112233, com.gallerio.launcher.setting.LauncherPrefs.getIntCustomDefault(layout, 0, "ui_dock_background_color"));
    }

    /**
     * Depth-first search that checks a view before its children and the children in order,
     * returning the first match or null when none is found.
     */
    private static View findFirst(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
