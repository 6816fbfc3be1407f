/*
 * Checks the long-press popup of a home screen app icon under Robolectric. Seven apps are added
 * and the Weather icon is found by its ShortcutInfo title. finger dispatches a touch to the
 * window's decor view at a view's centre, then advances the main looper by a hold time, so the
 * 1000 ms hold before lifting counts as a long press. The test checks the popup's labels, its
 * parent and that it sits below the icon. A tap on its second item must then start
 * EditInfoActivity. A @Before clears a static widget manager before each test.
 */
package com.gallerio.launcher.popup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.TestApps;
import com.welrovan.editlib.EditInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** A long press on an app's icon opens its popup of actions, below the icon when it is in the first row; Edit opens the icon editor. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    @Before
    public void forgetWidgetManagerOfEarlierTests() {
        // Static: an earlier test's manager may list its widgets for these apps
        ReflectionHelpers.setStaticField(com.gallerio.launcher.compat.AppWidgetManagerCompat.class, "sInstance", null);
    }

    @Test
    public void longPressOnAppIconOpensPopup() throws Exception {
        for (String app : new String[]{"Camera", "Clock", "Mail", "Maps", "Music", "Notes", "Weather"}) {
            TestApps.addApp(app);
        }
        Launcher launcher = TestApps.startLauncher();
        BubbleTextView icon = (BubbleTextView) TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo
                && "Weather".contentEquals(((ShortcutInfo) info).title));
        assertNotNull(icon);
        // Container and row are joined into one string, so a failure shows both values at once.
        assertEquals("a first-row icon", "-100 0", ((ShortcutInfo) icon.getTag()).container + " " + ((ShortcutInfo) icon.getTag()).cellY);

        // A finger held on the icon, then lifted where it was
        android.view.View decor = launcher.getWindow().getDecorView();
        finger(decor, MotionEvent.ACTION_DOWN, icon, 1000);
        finger(decor, MotionEvent.ACTION_UP, icon, 1000);

        // The open popup is looked up by its floating-view type rather than taken from the icon.
        PopupContainerWithArrow popup = (PopupContainerWithArrow) AbstractFloatingView.getOpenView(
                AbstractFloatingView.TYPE_POPUP_CONTAINER_WITH_ARROW, launcher);
        assertNotNull("the popup is open", popup);
        assertTrue(popup.getParent() == launcher.getDragLayer());
        assertArrayEquals(new String[]{"App info", "Edit", "Remove", "Uninstall"}, popup.getShortcutLabels());
        Rect iconRect = new Rect();
        // The icon's rect is taken in drag-layer coordinates, the same frame as the popup's top,
        // since the popup's parent is the drag layer.
        launcher.getDragLayer().getDescendantRectRelativeToSelf(icon, iconRect);
        assertTrue("the popup leaves the first-row icon uncovered", popup.getTop() >= iconRect.bottom);

        // Child 1 of the items is Edit, following the label order checked above.
        finger(decor, MotionEvent.ACTION_DOWN, popup.mItems.getChildAt(1), 50);
        finger(decor, MotionEvent.ACTION_UP, popup.mItems.getChildAt(1), 100);
        android.content.Intent edit = Shadows.shadowOf(launcher).getNextStartedActivity();
        // A null is compared when nothing was started, so a miss fails the assert instead of
        // throwing.
        assertEquals(EditInfoActivity.class.getName(), edit == null ? null : edit.getComponent().getClassName());
    }

    /** A finger put down or lifted on the view's centre through the window, then held there. */
    private static void finger(android.view.View decor, int action, android.view.View on, long holdMs) {
        int[] at = new int[2];
        // Window coordinates match the decor view's, which is the root the event is dispatched to.
        on.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + on.getWidth() / 2f, at[1] + on.getHeight() / 2f, 0));
        // Advancing the looper by the hold time lets callbacks posted with delays up to that time
        // run before the next event.
        ShadowLooper.idleMainLooper(holdMs, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
