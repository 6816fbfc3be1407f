/*
 * Finds a workspace icon whose right-hand cell, in the same row of the same parent, holds another
 * icon. It focuses the first, sends it a right-arrow key, and checks that the focus moved to the
 * second. Six apps are added so that such a pair exists.
 */
package com.gallerio.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The arrow keys move the focus from a home-screen icon to its neighbour. */
@RunWith(RobolectricTestRunner.class)
public class IconKeyNavigationTest {

    @Test
    public void rightArrowFocusesTheNextIconOfTheRow() throws Exception {
        for (String label : new String[] {"Camera", "Clock", "Gallery", "Maps", "Music", "Notes"}) {
            TestApps.addApp(label);
        }
        Launcher launcher = TestApps.startLauncher();
        // An icon with a neighbour to its right in the same row of the same grid
        View[] pair = new View[2];
        // getFirstMatch stops at the first view for which the lambda returns true. The pair comes
        // out through an array because a lambda cannot assign local variables.
        launcher.getWorkspace().getFirstMatch((view, info) -> {
            if (!(view instanceof BubbleTextView)) {
                return false;
            }
            for (int i = 0; i < ((android.view.ViewGroup) view.getParent()).getChildCount(); i++) {
                View other = ((android.view.ViewGroup) view.getParent()).getChildAt(i);
                if (other instanceof BubbleTextView && info.cellY == ((ItemInfo) other.getTag()).cellY
                        && ((ItemInfo) other.getTag()).cellX == info.cellX + 1) {
                    pair[0] = view;
                    pair[1] = other;
                    return true;
                }
            }
            return false;
        });
        assertNotNull("two icons side by side", pair[0]);
        pair[0].requestFocus();
        assertTrue(pair[0].isFocused());

        // The key goes straight to the icon's dispatchKeyEvent, so the icon's own key handling
        // must move the focus.
        pair[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));

        assertTrue("the icon to the right has the focus", pair[1].isFocused());
    }
}
