/*
 * Opens the side menu with a real right swipe, then sends an ACTION_CLOSE_SYSTEM_DIALOGS broadcast
 * with the reason "homekey". It checks that the menu closes at once and that, once the home screen
 * is drawn over it, the menu is no longer shown. isShown is used because it is true only while the
 * view and every parent are visible.
 */
package com.gallerio.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The side menu shows only while a swipe right holds the home screen aside; pressing Home brings the home screen back. */
@RunWith(RobolectricTestRunner.class)
public class HomePressTest {

    @Test
    public void homeKeyClosesTheSideMenu() throws Exception {
        TestApps.addApp("Clock");
        Launcher launcher = TestApps.startLauncher();
        android.view.View menu = launcher.getSlidingMenu().getMenu();
        assertFalse("nothing of the closed menu shows through", menu.isShown());
        android.view.View screen = launcher.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        // The swipe starts 20 px from the left at y 200 and moves in 40 px steps to x 300, each
        // event timed x ms after the press. It lifts at 500 ms.
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 200, 0));
        for (int x = 60; x <= 300; x += 40) {
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + x, android.view.MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, 300, 200, 0));
        // A second of looper time lets the menu finish opening before it is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(launcher.getSlidingMenu().isMenuShowing());
        assertTrue(menu.isShown());

        // The system closes its dialogs with the reason "homekey" when Home is pressed
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();

        assertFalse(launcher.getSlidingMenu().isMenuShowing());
        // The home screen slides back over the menu as it is drawn
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertFalse(menu.isShown());
    }
}
