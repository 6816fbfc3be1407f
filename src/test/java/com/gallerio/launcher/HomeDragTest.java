/*
 * Exercises drags and flings on the home screen with events fed through TestApps and the decor
 * view. A drag starts with TestApps.pickUp on an icon, moves with dragFinger and ends with
 * ACTION_UP at the last point. Where an icon lies is read back from its ItemInfo tag by place, so
 * positions before and after can be compared as strings. The tests cover the info, uninstall and
 * remove buttons of the drop target bar, a drop on an empty dock slot, a hold at the right edge
 * that turns the page, and one-finger flings between pages and into the sidebar.
 */
package com.gallerio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Icons dragged on the home screen: to the drop target bar's buttons, to the screen's edge; flings between pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeDragTest {

    private static View app(Launcher launcher, String title) {
        // The match needs a ShortcutInfo with exactly this title; the remove check takes a null
        // result as the icon being gone.
        return TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo && title.contentEquals(((ShortcutInfo) info).title));
    }

    /** Drags the app's icon onto the bar button with the id and lets go there. */
    private static void dropOnButton(Launcher launcher, String title, int buttonId) {
        TestApps.pickUp(launcher, app(launcher, title));
        int[] at = TestApps.centre(launcher, launcher.findViewById(buttonId));
        // A move to the button's centre comes before the release, so the bar sees the drag over
        // the button before the drop.
        TestApps.dragFinger(launcher, MotionEvent.ACTION_MOVE, at, 100);
        TestApps.dragFinger(launcher, MotionEvent.ACTION_UP, at, 1000);
    }

    private static String place(View view) {
        ItemInfo info = (ItemInfo) view.getTag();
        // Joins container, screenId and cell into one string, such as "-101 4 4,0", so equal
        // strings mean the icon has not moved.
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
        // The info button must start the system app-details screen and leave the icon in place and
        // visible.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("Photos stays", photos, place(app(launcher, "Photos")));
        assertEquals(View.VISIBLE, app(launcher, "Photos").getVisibility());

        dropOnButton(launcher, "Photos", R.id.uninstall_target_text);
        // Uninstall only asks through ACTION_DELETE, and the icon must stay while that screen is
        // open.
        assertEquals(Intent.ACTION_DELETE, shadowOf(launcher).getNextStartedActivity().getAction());
        assertEquals("Photos stays while the uninstall is asked", photos, place(app(launcher, "Photos")));

        dropOnButton(launcher, "Photos", R.id.delete_target_text);
        // Remove takes the icon off the home screen; the check on Notes shows only Photos went.
        assertNull("Remove takes Photos away", app(launcher, "Photos"));
        assertNotNull(app(launcher, "Notes"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void iconDroppedOnAnEmptyDockSlotStaysThere() throws Exception {
        TestApps.addApp("Camera");
        Launcher launcher = TestApps.startLauncher();
        CellLayout dock = launcher.mHotseat.getLayout();
        int last = dock.getCountX() - 1;
        TestApps.pickUp(launcher, app(launcher, "Camera"));
        int[] at = new int[2];
        // cellToPoint gives the slot's corner in the dock's coordinates. Half a cell is added to
        // reach its centre, and then getDescendantCoordRelativeToSelf converts the point into
        // drag-layer coordinates, where dragFinger puts the finger.
        dock.cellToPoint(last, 0, at);
        at[0] += dock.getCellWidth() / 2;
        at[1] += dock.getCellHeight() / 2;
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(dock, at);
        TestApps.dragFinger(launcher, MotionEvent.ACTION_MOVE, at, 100);
        TestApps.dragFinger(launcher, MotionEvent.ACTION_UP, at, 1000);
        // The expected place uses last as both screenId and cellX: for a five-slot dock, last is 4
        // and the icon must read "-101 4 4,0".
        assertEquals("Camera lies in the dock's last slot", "-101 " + last + " " + last + ",0", place(app(launcher, "Camera")));
    }

    /** A quick one-finger swipe across the middle of the screen, dx pixels to the right (negative: left). */
    private static void fling(Launcher launcher, int dx) {
        View decor = launcher.getWindow().getDecorView();
        // Starts half of dx on the far side of the centre, so the swipe is centred. For dx = -300
        // on a 1080 px wide decor, x goes from 690 to 390.
        float x = decor.getWidth() / 2f - dx / 2f, y = decor.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 10 ms apart cover dx evenly; with the release at 60 ms, 300 px works out to 5
        // px per ms.
        for (int i = 1; i <= 5; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 5f, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Frames drawn every 16 ms for a second let the pages settle where the fling sent them
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Drawing calls computeScroll down the view tree, which advances the pages' scrolling;
            // the 1x1 canvas only gives the draw somewhere to go.
            decor.draw(canvas);
        }
    }

    @Test
    public void iconHeldAtTheEdgeMovesToTheNextPage() throws Exception {
        for (String title : new String[]{"Camera", "Clock", "Files", "Mail", "Maps", "Music", "Notes", "Photos"}) {
            TestApps.addApp(title);
        }
        Launcher launcher = TestApps.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        TestApps.pickUp(launcher, app(launcher, "Photos"));
        int[] middle = TestApps.centre(launcher, workspace);
        // The drag first gets under way over the middle of the workspace, then rests 2 px inside
        // the drag layer's right edge for the page to turn to index 1.
        TestApps.dragFinger(launcher, MotionEvent.ACTION_MOVE, middle, 100);
        TestApps.dragFinger(launcher, MotionEvent.ACTION_MOVE, new int[]{launcher.getDragLayer().getWidth() - 2, middle[1]}, 700);
        assertEquals("held at the right edge, the page turns", 1, workspace.getNextPage());
        // Moving back to the middle before letting go drops the icon on the page now shown, not at
        // the edge.
        TestApps.dragFinger(launcher, MotionEvent.ACTION_MOVE, middle, 1000);
        TestApps.dragFinger(launcher, MotionEvent.ACTION_UP, middle, 1000);
        assertEquals("Photos lands on the second page", 1, ((ItemInfo) app(launcher, "Photos").getTag()).screenId);
        // Together with the screenId check, this shows the icon went to the second page and that
        // page's screen id is 1.
        assertEquals(1, workspace.getPageIndexForScreenId(1));
    }

    @Test
    public void oneFingerFlingLeftShowsTheNextPage() throws Exception {
        // ('A' + i) gives AppA to AppY, 25 apps, which need the two pages asserted below.
        for (int i = 0; i < 25; i++) {
            TestApps.addApp("App" + (char) ('A' + i));
        }
        Launcher launcher = TestApps.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        assertEquals(2, workspace.getChildCount());
        fling(launcher, -300);
        assertEquals("a fling left shows the second page", 1, workspace.getCurrentPage());
        fling(launcher, 300);
        assertEquals("a fling right turns back to the first page", 0, workspace.getCurrentPage());
        assertFalse("the sidebar stays closed", launcher.getSlidingMenu().isMenuShowing());
        // On the first page, with no page to its left, another fling right must open the sidebar
        // instead.
        fling(launcher, 300);
        assertTrue("on the first page a fling right over its icons opens the sidebar", launcher.getSlidingMenu().isMenuShowing());
    }
}
