/*
 * Drives the app-lock flow through real touch and click events in Robolectric. A pattern is drawn
 * twice on ChooseLockPattern, and later UnlockPatternActivity accepts only that pattern, either
 * finishing with RESULT_OK or starting the locked app. The helpers turn a list of grid cells into
 * one touch stroke, and find and tap rows in settings pages and app lists by identity or by label.
 * Settings are written to disk before later steps read them because each test calls
 * TestApps.flushPrefsThread once the writing screen is done.
 */
package com.gallerio.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerio.launcher.ChoseAppsActivity;
import com.gallerio.launcher.HideAppsShowActivity;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.applock.AppLockActivity;
import com.gallerio.launcher.setting.SettingsActivity;
import com.gallerio.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.welrovan.parallax.R;

/** App lock: a pattern is chosen (drawn twice), then the lock screen lets only that pattern through, to a locked app or the hidden apps. */
@RunWith(RobolectricTestRunner.class)
public class AppLockPatternTest {

    // Drags a finger over the given dots of the 3x3 grid.
    private static void draw(Activity activity, int... cells) {
        LockPatternView view = activity.findViewById(R.id.lock_pattern_view);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cells are numbered 0 to 8 row by row, and each maps to the centre of its third of
            // the view; cell 5 (column 2, row 1) lands at x = width × 5/6 and y = height × 3/6.
            float x = view.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
            // The first cell presses, the last lifts and any between move, so one call is one
            // complete stroke; a single cell would only press and never lift.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share the down time t while their event times rise by one millisecond per
            // cell, which keeps the stroke in order.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
    }

    @Test
    public void chosenPatternUnlocksAndOthersDoNot() {
        Activity choose = Robolectric.buildActivity(ChooseLockPattern.class).setup().get();
        // The same pattern is drawn twice, and the chooser finishes with RESULT_OK only after the
        // second matching stroke.
        draw(choose, 0, 1, 2, 5, 8);
        draw(choose, 0, 1, 2, 5, 8);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(choose).getResultCode());

        Activity unlock = Robolectric.buildActivity(UnlockPatternActivity.class).setup().get();
        // A wrong pattern (the left column, then the bottom middle dot) must leave the unlock
        // screen open.
        draw(unlock, 0, 3, 6, 7);
        assertFalse(unlock.isFinishing());
        // The pattern the chooser saved (the top row, then down the right column) finishes it with
        // RESULT_OK.
        draw(unlock, 0, 1, 2, 5, 8);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(unlock).getResultCode());
    }

    /** Taps the row with the key on the settings page the activity shows. */
    private static void tapRow(Activity settings, String key) {
        // The top-level page is the fragment tagged SETTINGS_FRAGMENT. Rows are matched to the
        // preference by object identity, so a key with no row taps nothing.
        PreferenceFragment main = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        ListView rows = main.getView().findViewById(android.R.id.list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // performItemClick is given a null view, and the adapter index serves as both position
            // and id.
            if (rows.getAdapter().getItem(i) == main.findPreference(key)) rows.performItemClick(null, i, i);
        }
    }

    /** Opens Settings and taps the row with the key; returns what the row started. */
    private static android.content.Intent openFromSettings(String key) {
        // If the tapped row starts no activity, getNextStartedActivity returns null.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tapRow(settings, key);
        return Shadows.shadowOf(settings).getNextStartedActivity();
    }

    /** Taps the row of the app with the label in a list of app rows. */
    private static void tapApp(ListView apps, String label) {
        // Only rows already laid out as children of the list are searched, so the app must be
        // visible without scrolling. Every row with exactly this label is clicked.
        for (int i = 0; i < apps.getChildCount(); i++) {
            View row = apps.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.appName)).getText().toString())) row.performClick();
        }
    }

    @Test
    public void appTickedInAppLockOpensOnlyAfterThePattern() throws Exception {
        // Resets the static PreferenceStore instance before any settings screen here writes
        // through it.
        app.task2.PreferenceStore.instance = null;
        ComponentName music = TestApps.addApp("Music");
        Launcher launcher = TestApps.startLauncher();
        // Settings > App lock: Music is ticked, then Protect has a pattern chosen
        ActivityController<AppLockActivity> lock = Robolectric.buildActivity(AppLockActivity.class,
                openFromSettings("pref_app_lock")).setup();
        // Ticking Music and pressing Done makes the app lock screen start ChooseLockPattern. That
        // activity is then built from the intent taken from the shadow.
        tapApp(lock.get().findViewById(R.id.appList), "Music");
        lock.get().findViewById(R.id.app_lock_done).performClick();
        Activity choose = Robolectric.buildActivity(ChooseLockPattern.class,
                Shadows.shadowOf(lock.get()).getNextStartedActivity()).setup().get();
        draw(choose, 0, 1, 2, 5, 8);
        draw(choose, 0, 1, 2, 5, 8);
        // The app lock screen is paused and stopped before the preference thread is flushed, so
        // whatever it stores on leaving is written before the home screen is tapped.
        lock.pause().stop();
        TestApps.flushPrefsThread();

        // Music tapped on the home screen shows the lock screen, which opens Music after the right pattern
        Shadows.shadowOf(launcher).clearNextStartedActivities();
        // Earlier starts are cleared, so the next started activity can only come from this tap on
        // Music's home-screen icon.
        TestApps.findItemView(launcher, tag -> tag instanceof ShortcutInfo
                && music.equals(((ShortcutInfo) tag).getTargetComponent())).performClick();
        Intent shown = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnlockPatternActivity.class.getName(), shown.getComponent().getClassName());
        Activity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, shown).setup().get();
        // Three dots down the left column are wrong, so nothing may be started yet.
        draw(unlock, 0, 3, 6);
        assertNull(Shadows.shadowOf(unlock).getNextStartedActivity());
        draw(unlock, 0, 1, 2, 5, 8);
        // The right pattern starts the locked app's own component.
        assertEquals(music, Shadows.shadowOf(unlock).getNextStartedActivity().getComponent());
    }

    @Test
    public void lockedHiddenAppsOpenAfterThePattern() throws Exception {
        // The pattern is stored directly as the drawn cells' indices in order, "01258" for 0, 1,
        // 2, 5, 8. With hidden-app locking on, the swipe-up gesture has to pass the lock screen
        // first.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_common_change_unlock_pattern", "01258").putBoolean("pref_common_lock_hidden_app", true)
                .putString("pref_gesture_swipe_up", "1").apply();
        Launcher launcher = TestApps.startLauncher();
        // A swipe up, set to open the hidden apps, asks for the pattern first
        View workspace = launcher.getWorkspace();
        TestApps.swipeUp(workspace);
        // The launcher asks for the pattern with startActivityForResult, and the test expects
        // request code 1101.
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1101, ask.requestCode);
        Activity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, ask.intent).setup().get();
        draw(unlock, 0, 1, 2, 5, 8);
        // The unlock screen's result code and data are handed back to the launcher as the system
        // would deliver them, and the launcher then starts the hidden apps screen.
        Shadows.shadowOf(launcher).receiveResult(ask.intent, Shadows.shadowOf(unlock).getResultCode(),
                Shadows.shadowOf(unlock).getResultIntent());
        assertEquals(HideAppsShowActivity.class.getName(),
                Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void securitySelectApplicationStoresThePickedApps() throws Exception {
        app.task2.PreferenceStore.instance = null;
        ComponentName music = TestApps.addApp("Music");
        TestApps.startLauncher();
        Activity security = Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class).setup().get();
        tapRow(security, "pref_common_select_application");
        // The Select application row opens the app picker for a result, and that intent is used to
        // build the picker activity.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(security).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        tapApp(picker.findViewById(R.id.appList), "Music");
        // Both button labels are checked together in one joined string.
        assertEquals("Cancel | Done", ((TextView) picker.findViewById(R.id.cancel)).getText() + " | " + ((TextView) picker.findViewById(R.id.done)).getText());
        picker.findViewById(R.id.done).performClick();
        // The picker's result goes back to the security page, which saves the picked apps.
        Shadows.shadowOf(security).receiveResult(pick.intent, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        TestApps.flushPrefsThread();
        // Each picked component is stored flattened and followed by a semicolon, so one app gives
        // "package/class;".
        assertEquals(music.flattenToString() + ";", PreferenceManager.getDefaultSharedPreferences(security)
                .getString("pref_common_select_application", ""));
    }
}
