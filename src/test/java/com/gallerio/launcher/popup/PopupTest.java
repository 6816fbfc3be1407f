package com.gallerio.launcher.popup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A long press on an app's icon opens its popup of actions. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    @Test
    public void longPressOnAppIconOpensPopup() throws Exception {
        TestApps.addApp("Weather");
        Launcher launcher = TestApps.startLauncher();
        BubbleTextView icon = (BubbleTextView) TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo
                && "Weather".contentEquals(((ShortcutInfo) info).title));
        assertNotNull(icon);

        assertTrue(icon.performLongClick());
        ShadowLooper.idleMainLooper();

        PopupContainerWithArrow popup = (PopupContainerWithArrow) AbstractFloatingView.getOpenView(
                AbstractFloatingView.TYPE_POPUP_CONTAINER_WITH_ARROW, launcher);
        assertNotNull("the popup is open", popup);
        assertTrue(popup.getParent() == launcher.getDragLayer());
        assertArrayEquals(new String[]{"App info", "Remove", "Uninstall"}, popup.getShortcutLabels());
    }
}
