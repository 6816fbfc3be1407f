/*
 * Opens the first prime screen, which starts the next one and finishes. It then runs the next
 * screen while billing reports no purchase. The test checks that the yearly offer is on screen,
 * that the shared preference store holds no subscription or purchase flags, and that no toast was
 * shown.
 */
package com.gallerio.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gallerio.launcher.setting.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Opens the prime screen with the billing stand-in reporting no purchase. */
@RunWith(RobolectricTestRunner.class)
public class PrimeActivityTest {

    @Test
    public void opensAndBillingLeavesUserUnpurchased() throws Exception {
        PrimeActivity first = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        // PrimeActivity hands over to the S20 screen and closes
        Intent next = Shadows.shadowOf(first).getNextStartedActivity();
        // The first screen is already finishing right after setup().
        assertTrue(first.isFinishing());
        assertEquals(PrimeActivityNew.class.getName(), next.getComponent().getClassName());

        PrimeActivityNew screen = Robolectric.buildActivity(PrimeActivityNew.class, next).setup().get();
        ShadowLooper.idleMainLooper(); // billing connects and lists purchases: none
        com.gallerio.launcher.TestApps.flushPrefsThread();
        // isShown is true only if the view and all of its parents are visible.
        assertTrue(screen.findViewById(com.welrovan.parallax.R.id.year_sub_container).isShown());
        // read through the store the screen writes to (a process-wide singleton)
        assertFalse("subscription recorded", LauncherPrefs.getBooleanFromStore(screen, "is_sub_user", true));
        // With a default of false, this only shows that no true value was stored.
        assertFalse(LauncherPrefs.getBooleanFromStore(screen, "is_purchased", false));
        assertNull("prime toast shown", ShadowToast.getLatestToast());
    }
}
