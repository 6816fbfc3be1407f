package com.gallerio.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Pressing Home while the side menu is open brings the home screen back. */
@RunWith(RobolectricTestRunner.class)
public class HomePressTest {

    @Test
    public void homeKeyClosesTheSideMenu() throws Exception {
        TestApps.addApp("Clock");
        Launcher launcher = TestApps.startLauncher();
        launcher.getSlidingMenu().showMenu(false);
        assertTrue(launcher.getSlidingMenu().isMenuShowing());

        // The system closes its dialogs with the reason "homekey" when Home is pressed
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();

        assertFalse(launcher.getSlidingMenu().isMenuShowing());
    }
}
