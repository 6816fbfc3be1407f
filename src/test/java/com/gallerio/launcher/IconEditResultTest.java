/*
 * Sends the icon editor's broadcast by hand, limited to the launcher's own package, then reads the
 * drawer's list to check that the app with that component now has the new title. The drawer is
 * opened and bound first, so its list exists when the broadcast arrives.
 */
package com.gallerio.launcher;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The icon editor's result, sent as a broadcast, renames the app in the drawer. */
@RunWith(RobolectricTestRunner.class)
public class IconEditResultTest {

    @Test
    public void editedTitleReachesTheDrawer() throws Exception {
        ComponentName notes = TestApps.addApp("Notes");
        Launcher launcher = TestApps.startLauncher();
        launcher.showAppsView(true, false);
        ShadowLooper.idleMainLooper();

        // What EditInfoActivity.applyAndFinish sends for a drawer icon
        Intent result = new Intent("_editinfo_action").setPackage(launcher.getPackageName())
                .putExtra("icon_id", -1L)
                .putExtra("icon_bitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                .putExtra("component_name", notes)
                .putExtra("icon_title", "Diary");
        launcher.sendBroadcast(result);
        // Idling the main looper delivers the broadcast to the receiver and runs what it posts.
        ShadowLooper.idleMainLooper();

        String title = null;
        for (AppInfo app : launcher.mAppsView.mApps.getApps()) {
            // Only the entry with Notes' component is read; if none matches, title stays null and
            // the assertion fails.
            if (notes.equals(app.componentName)) {
                title = String.valueOf(app.title);
            }
        }
        assertEquals("Diary", title);
    }
}
