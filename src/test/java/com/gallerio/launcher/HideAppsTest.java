/*
 * Follows hidden apps from the picker to the preference to the drawer. Two apps are registered,
 * and the hidden-apps screen is started from the launcher; its edit button opens
 * SelectAppsActivity for a result. Activities built separately by Robolectric do not pass results
 * to each other, so the picker's result is handed back by hand. The ticked component ends up in
 * pref_hide_apps, and once the launcher is resumed, drawer no longer lists it. Each drawer call
 * opens the all-apps view again and reads the titles fresh.
 */
package com.gallerio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallerio.launcher.setting.LauncherPrefs;
import com.welrovan.parallax.R;
import com.welrovan.select.activities.SelectAppsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;

/** Hidden apps: the apps ticked in the picker of the hidden-apps screen leave the drawer. */
@RunWith(RobolectricTestRunner.class)
public class HideAppsTest {

    // The settings write through the process-wide preference store; it must hold this test's application
    @Before
    public void freshPreferenceStore() {
        // Robolectric makes a new Application for each test while static fields live on in the
        // JVM, so the shared instance is dropped here.
        app.task2.PreferenceStore.instance = null;
    }

    private static ArrayList<String> drawer(Launcher launcher) {
        // The two false arguments are passed as they stand. Idling the main looper runs what
        // opening the drawer posted, before mApps is read.
        launcher.showAppsView(false, false);
        ShadowLooper.idleMainLooper();
        ArrayList<String> shown = new ArrayList<>();
        // Titles come in the drawer's list order; a title shown twice is listed twice.
        for (AppInfo app : launcher.mAppsView.mApps.getApps()) {
            shown.add(app.title.toString());
        }
        return shown;
    }

    @Test
    public void appsTickedInThePickerLeaveTheDrawer() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // apps[0] is Camera, the one ticked below; the stored value expected later is its package
        // followed by ';'.
        ComponentName[] apps = {TestApps.addApp("Camera"), TestApps.addApp("Notes")};
        Launcher launcher = TestApps.startLauncher();
        assertTrue(drawer(launcher).contains("Camera"));
        // The picker lists the apps through LauncherApps
        for (ComponentName cn : apps) {
            // LauncherActivityInfo has no public constructor, so ReflectionHelpers calls its
            // (Context, LauncherActivityInfoInternal) one. The IncrementalStatesInfo describes an
            // app that is not loading, with progress 1.
            LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(
                    app.getPackageManager().getActivityInfo(cn, 0), new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle());
            Shadows.shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(),
                    ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                            ClassParameter.from(android.content.Context.class, app),
                            ClassParameter.from(LauncherActivityInfoInternal.class, internal)));
        }

        // startActivity only records an intent on the launcher's shadow, and the screen is built
        // from that recorded intent.
        HideAppsShowActivity.startActivity(launcher);
        HideAppsShowActivity hide = Robolectric.buildActivity(HideAppsShowActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
        ImageView edit = hide.findViewById(R.id.hide_app_edit_button);
        assertTrue("the edit button draws nothing", edit.getDrawable() != null && edit.getDrawable().getIntrinsicWidth() > 0);
        edit.performClick();
        // The request intent is kept and passed back in receiveResult, where Robolectric looks up
        // the request code by that intent.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(hide).getNextStartedActivityForResult();
        SelectAppsActivity picker = Robolectric.buildActivity(SelectAppsActivity.class, pick.intent).setup().get();
        // Polls up to 50 times at 100 ms while the progress view is visible, idling the main
        // looper each time so the loaded list is bound. The loop ends without failing on a
        // timeout; an unloaded page then simply has no item to tick.
        for (int i = 0; i < 50 && picker.findViewById(R.id.progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Only the first page is searched. Each item's tag is an AppEntry whose component picks
        // out Camera, and only Camera is clicked.
        ViewGroup page = (ViewGroup) picker.pagedView.getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            View item = page.getChildAt(i);
            if (apps[0].equals(((app.model.index.AppEntry) item.getTag()).component)) {
                item.performClick();
            }
        }
        picker.findViewById(R.id.app_select_ok).performClick();
        ShadowActivity shadowPicker = Shadows.shadowOf(picker);
        // The result code on the picker's shadow proves the OK button called setResult.
        assertEquals(Activity.RESULT_OK, shadowPicker.getResultCode());
        Shadows.shadowOf(hide).receiveResult(pick.intent, Activity.RESULT_OK, shadowPicker.getResultIntent());

        com.gallerio.launcher.TestApps.flushPrefsThread();
        // Entries are stored each followed by ';', so one hidden app gives exactly
        // "com.example.camera;".
        assertEquals("com.example.camera;", LauncherPrefs.getStringCustomDefault(app, "pref_hide_apps", ""));
        hide.finish();
        // Finishing the hidden-apps screen does not bring the launcher back under Robolectric, so
        // its onResume is called directly before the drawer is read again.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(launcher);
        ArrayList<String> shown = drawer(launcher);
        assertFalse("drawer shows " + shown, shown.contains("Camera"));
        assertTrue(shown.contains("Notes"));
        // After the round trip through the other screens, the drag layer must be visible again.
        assertEquals(View.VISIBLE, launcher.getDragLayer().getVisibility());
    }
}
