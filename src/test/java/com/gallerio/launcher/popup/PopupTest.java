package com.gallerio.launcher.popup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.TestApps;
import com.welrovan.editlib.EditInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** A long press on an app's icon opens its popup of actions, below the icon when it is in the first row; Edit opens the icon editor. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    @Test
    public void longPressOnAppIconOpensPopup() throws Exception {
        for (String app : new String[]{"Camera", "Clock", "Mail", "Maps", "Music", "Notes", "Weather"}) {
            TestApps.addApp(app);
        }
        Launcher launcher = TestApps.startLauncher();
        BubbleTextView icon = (BubbleTextView) TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo
                && "Weather".contentEquals(((ShortcutInfo) info).title));
        assertNotNull(icon);
        assertEquals("a first-row icon", "-100 0", ((ShortcutInfo) icon.getTag()).container + " " + ((ShortcutInfo) icon.getTag()).cellY);

        assertTrue(icon.performLongClick());
        launcher.getDragController().cancelDrag();
        ShadowLooper.idleMainLooper();

        PopupContainerWithArrow popup = (PopupContainerWithArrow) AbstractFloatingView.getOpenView(
                AbstractFloatingView.TYPE_POPUP_CONTAINER_WITH_ARROW, launcher);
        assertNotNull("the popup is open", popup);
        assertTrue(popup.getParent() == launcher.getDragLayer());
        assertArrayEquals(new String[]{"App info", "Edit", "Remove", "Uninstall"}, popup.getShortcutLabels());
        Rect iconRect = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(icon, iconRect);
        assertTrue("the popup leaves the first-row icon uncovered", popup.getTop() >= iconRect.bottom);

        popup.mItems.getChildAt(1).performClick();
        assertEquals(EditInfoActivity.class.getName(),
                Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

    }
}
