/*
 * Opens the news ad screen and drains the main looper once. It checks that the screen ends with
 * the loading bar gone, the fail view shown, and the ad unit invisible.
 */
package com.gallerio.ad;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The news ad screen on the Taboola stand-in, which never fills: it ends on its "could not load" view. */
@RunWith(RobolectricTestRunner.class)
public class NewsAdActivityTest {

    @Test
    public void newsSlotWithoutAdShowsFailView() {
        NewsAdActivity activity = Robolectric.buildActivity(NewsAdActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        assertEquals(View.VISIBLE, activity.failView.getVisibility());
        // INVISIBLE, not GONE, so the ad unit still takes its layout space.
        assertEquals(View.INVISIBLE, activity.taboolaUnit.getVisibility());
    }
}
