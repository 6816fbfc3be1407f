/*
 * Tests the launcher's app drawer under Robolectric, with apps added through TestApps before the
 * launcher starts. openDrawer clicks the home screen's handle, runs the main looper and returns
 * the launcher's drawer view. shown reads a page's bubble labels row by row, left to right, so
 * list order is grid order. The first test checks A-Z order across mixed case and that back hides
 * the drawer. The second fills more than a page, touches the ruler's last letter, checks the page
 * and the fading letter bubble, then filters with the search box.
 */
package com.gallerio.launcher.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.CellLayout;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

/** The app drawer, opened by the home screen's handle, lists the installed apps A-Z; its search box and A-Z ruler find them. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsTest {

    /**
     * Empty cells are skipped, so the list holds only placed views; every child found is cast to
     * BubbleTextView.
     */
    private static ArrayList<String> shown(CellLayout page) {
        ArrayList<String> shown = new ArrayList<>();
        for (int y = 0; y < page.getCountY(); y++) {
            for (int x = 0; x < page.getCountX(); x++) {
                View v = page.getChildAt(x, y);
                if (v != null) {
                    shown.add(((BubbleTextView) v).getText().toString());
                }
            }
        }
        return shown;
    }

    private static AllAppsContainerView openDrawer(Launcher launcher) {
        View handle = launcher.findViewById(com.welrovan.parallax.R.id.all_apps_handle);
        // Fails early with its own message if the handle is hidden or has zero height, before the
        // click is tried.
        assertTrue("the handle shows over the dock", handle.isShown() && handle.getHeight() > 0);
        handle.performClick();
        ShadowLooper.idleMainLooper();
        return launcher.mAppsView;
    }

    @Test
    public void drawerListsInstalledAppsAtoZ() throws Exception {
        for (String label : new String[]{"Notes", "Camera", "maps", "Browser"}) {
            TestApps.addApp(label);
        }
        Launcher launcher = TestApps.startLauncher();
        AllAppsContainerView drawer = openDrawer(launcher);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(launcher.getDragLayer(), drawer.getParent());
        ArrayList<String> shown = shown((CellLayout) drawer.mAppsCustomizePagedView.getChildAt(0));
        int browser = shown.indexOf("Browser");
        assertTrue("drawer shows " + shown, browser >= 0);
        // Compared from Browser's index on, because the page can hold other entries too; "maps"
        // sitting between Camera and Notes shows the sort ignores case.
        assertEquals(shown.subList(browser, browser + 4).toString(), "[Browser, Camera, maps, Notes]");

        launcher.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    public void searchBoxFiltersAndRulerLetterShowsItsPage() throws Exception {
        // Twenty-two apps, Appa to Appv, then Zoo, which sorts after all of them.
        for (int i = 0; i < 22; i++) {
            TestApps.addApp("App" + (char) ('a' + i));
        }
        TestApps.addApp("Zoo");
        Launcher launcher = TestApps.startLauncher();
        AllAppsContainerView drawer = openDrawer(launcher);
        assertEquals("Zoo is past the first page", -1, shown((CellLayout) drawer.mAppsCustomizePagedView.getChildAt(0)).indexOf("Zoo"));

        // A touch at the bottom of the ruler's letters is on its last letter, Z
        View ruler = drawer.mRulerView;
        long t = SystemClock.uptimeMillis();
        float x = ruler.getWidth() - 1, y = ruler.getHeight() - ruler.getPaddingBottom() - 1;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper();
        // getNextPage gives the page the drawer is moving to, which may still be scrolling.
        int page = drawer.mAppsCustomizePagedView.getNextPage();
        assertTrue(shown((CellLayout) drawer.mAppsCustomizePagedView.getChildAt(page)).contains("Zoo"));
        // The letter bubble is taken as the drag layer's last child, the view added most recently.
        TextView bubble = (TextView) launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        assertEquals("Z", bubble.getText().toString());
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("the letter bubble stays while it fades", launcher.getDragLayer(), bubble.getParent());
        // A second of looper time lets the fade run out, after which the bubble must be detached.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, bubble.getParent());

        drawer.mSearchBox.setText("ZO");
        ShadowLooper.idleMainLooper();
        assertEquals("[Zoo]", shown((CellLayout) drawer.mAppsCustomizePagedView.getChildAt(0)).toString());
        // With only Zoo matching, the drawer keeps a single page.
        assertEquals(1, drawer.mAppsCustomizePagedView.getChildCount());
    }
}
