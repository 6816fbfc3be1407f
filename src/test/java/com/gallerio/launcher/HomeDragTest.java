package com.gallerio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Icons dragged on the home screen: to the drop target bar's buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeDragTest {

    private static View app(Launcher launcher, String title) {
        return TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo && title.contentEquals(((ShortcutInfo) info).title));
    }

    /** Drags the app's icon onto the bar button with the id and lets go there. */
    private static void dropOnButton(Launcher launcher, String title, int buttonId) {
        TestApps.pickUp(launcher, app(launcher, title));
        int[] at = TestApps.centre(launcher, launcher.findViewById(buttonId));
        TestApps.dragFinger(launcher, MotionEvent.ACTION_MOVE, at, 100);
        TestApps.dragFinger(launcher, MotionEvent.ACTION_UP, at, 1000);
    }

    private static String place(View view) {
        ItemInfo info = (ItemInfo) view.getTag();
        return info.container + " " + info.screenId + " " + info.cellX + "," + info.cellY;
    }

    @Test
    public void infoAndUninstallKeepTheIconAndRemoveTakesItAway() throws Exception {
        for (String title : new String[]{"Camera", "Clock", "Files", "Mail", "Maps", "Music", "Notes", "Photos"}) {
            TestApps.addApp(title);
        }
        Launcher launcher = TestApps.startLauncher();
        String photos = place(app(launcher, "Photos"));

        dropOnButton(launcher, "Photos", R.id.info_target_text);
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("Photos stays", photos, place(app(launcher, "Photos")));
        assertEquals(View.VISIBLE, app(launcher, "Photos").getVisibility());

        dropOnButton(launcher, "Photos", R.id.uninstall_target_text);
        assertEquals(Intent.ACTION_DELETE, shadowOf(launcher).getNextStartedActivity().getAction());
        assertEquals("Photos stays while the uninstall is asked", photos, place(app(launcher, "Photos")));

        dropOnButton(launcher, "Photos", R.id.delete_target_text);
        assertNull("Remove takes Photos away", app(launcher, "Photos"));
        assertNotNull(app(launcher, "Notes"));
    }
}
