/*
 * Tests home-screen gestures. A pinch is set in Settings > Gestures through AppChooserActivity and
 * then launches the chosen app. Double tap and pinch, while still unset, open the gesture
 * settings, and a one-finger swipe up opens the drawer. tap clicks a preference row in a
 * fragment's list, touch builds one event with any number of fingers, and pinchIn combines touches
 * into a pinch. Each test starts with the PreferenceStore's static instance cleared, so a store
 * from an earlier test is not reused.
 */
package com.gallerio.launcher.gesture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.setting.SettingsActivity;
import com.gallerio.launcher.setting.fragment.GesturePreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Home-screen gestures: a pinch opens the app chosen in Settings > Gestures; a one-finger swipe up opens the drawer. */
@RunWith(RobolectricTestRunner.class)
public class GestureAppChooserTest {

    @Before
    public void freshPreferenceStore() {
        app.task2.PreferenceStore.instance = null;
    }

    private static void tap(PreferenceFragment page, Object item) {
        ListView list = page.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are compared by identity, and the row's position is also passed as its id.
            if (list.getAdapter().getItem(i) == item) list.performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 800;
        }
        // 20 ms of looper time passes before each event, so the stamped times always increase and
        // gesture timing sees time go by.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        // One pointer per x, all at y 800, with pressure and size 1, precision 1 x 1 and every
        // other field 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers drawn together on the view. */
    private static void pinchIn(View workspace) {
        touch(workspace, MotionEvent.ACTION_DOWN, 100);
        // Pointer index 1 is shifted into the action, so this is the second finger going down, at
        // x 900.
        touch(workspace, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 900);
        // Ten moves: the second finger goes from 850 down to 400 while the first goes from 100 +
        // (900 - x) / 2, that is from 125 up to 350. The gap shrinks from 725 to 50, and the
        // fingers lift 75 apart at 325 and 400.
        for (int x = 850; x >= 400; x -= 50) touch(workspace, MotionEvent.ACTION_MOVE, 100 + (900 - x) / 2f, x);
        touch(workspace, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 325, 400);
        touch(workspace, MotionEvent.ACTION_UP, 325);
    }

    @Test
    public void pinchInOpensTheChosenApp() throws Exception {
        ComponentName camera = TestApps.addApp("Camera");
        Launcher launcher = TestApps.startLauncher();
        org.robolectric.android.controller.ActivityController<SettingsActivity> shown = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = shown.get();
        ShadowLooper.idleMainLooper();
        PreferenceFragment main = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        for (int i = 0; i < main.getPreferenceScreen().getPreferenceCount(); i++) {
            Preference row = main.getPreferenceScreen().getPreference(i);
            // The row whose fragment is GesturePreFragment is tapped. The gestures page then
            // replaces the main one under the same tag, so the tag is looked up again below.
            if (GesturePreFragment.class.getName().equals(row.getFragment())) tap(main, row);
        }
        PreferenceFragment gestures = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        // Clearing first makes the next started activity the one the row's tap opens.
        shadowOf(settings).clearNextStartedActivities();
        tap(gestures, gestures.findPreference("pref_gesture_pinch_in"));
        Intent open = shadowOf(settings).getNextStartedActivity();
        // The settings activity is paused while the chooser is in front and resumed afterwards, as
        // happens when returning to it.
        shown.pause();
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, open).setup().get();
        ListView apps = (ListView) ((android.view.ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            // The adapter's items give the app's label through String.valueOf, which is how
            // Camera's row is found.
            if ("Camera".equals(String.valueOf(apps.getAdapter().getItem(i)))) apps.performItemClick(null, i, i);
        }
        // Back on the gestures page (the chooser closes at once), the row shows the chosen app
        shown.resume();
        // The choice is stored on the prefs thread, so that thread is flushed before the value and
        // the row's summary are read.
        TestApps.flushPrefsThread();
        assertEquals("7", LauncherPrefs.getStringCustomDefault(launcher, "pref_gesture_pinch_in", null));
        assertEquals("Camera", String.valueOf(gestures.findPreference("pref_gesture_pinch_in").getSummary()));

        // Only what the pinch starts should be read next.
        shadowOf(launcher).clearNextStartedActivities();
        View workspace = launcher.getWorkspace();
        pinchIn(workspace);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(camera, started == null ? null : started.getComponent());
    }

    @Test
    public void doubleTapAndPinchInOpenTheGestureSettingsTheirRowsName() throws Exception {
        Launcher launcher = TestApps.startLauncher();
        View workspace = launcher.getWorkspace();
        long t = SystemClock.uptimeMillis();
        for (int tap = 0; tap < 2; tap++) {
            // Two taps at the same point, 150 ms apart, each held for 60 ms.
            workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 150 * tap, MotionEvent.ACTION_DOWN, 300, 800, 0));
            workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 150 * tap + 60, MotionEvent.ACTION_UP, 300, 800, 0));
        }
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        // It opens Settings > Gestures, whose rows name the default they run
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        PreferenceFragment gestures = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        // While no app is chosen, both rows show "Gesture settings" as their summary.
        assertEquals("Gesture settings", String.valueOf(gestures.findPreference("pref_gesture_desktop_double_tap").getSummary()));
        assertEquals("Gesture settings", String.valueOf(gestures.findPreference("pref_gesture_pinch_in").getSummary()));

        // With nothing chosen, the pinch also opens Settings.
        pinchIn(workspace);
        ShadowLooper.idleMainLooper();
        started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void oneFingerSwipeUpOpensTheDrawer() throws Exception {
        Launcher launcher = TestApps.startLauncher();
        View workspace = launcher.getWorkspace();
        TestApps.swipeUp(workspace);
        ShadowLooper.idleMainLooper();
        // mState is static on Launcher, so it is read from the class, not from the instance.
        assertEquals(Launcher.State.APPS, Launcher.mState);
    }
}
