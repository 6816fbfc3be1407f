/*
 * Starts the quick-switch panel, cycles it through pause and resume, waits for stored values, and
 * checks that nothing of the ad step remained. The panel must still be open with its grid. The
 * list held by o0_2 for the application must be empty. The store's preferences must have no
 * "pref_ad_popup_show_time" entry.
 */
package com.gallerio.launcher.switchwidget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.o0_2;
import com.gallerio.launcher.TestApps;
import com.welrovan.parallax.R;

import java.util.LinkedList;

import app.task2.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The panel's ad step (OsUtil.showPremiumDialog "setting"): this build counts every user as prime
 * (isPrimeUser as written), so no ad source takes a turn, no popup time is recorded and the panel
 * goes on through its lifecycle, IronSource's pause/resume included.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingSwitchAdTest {

    @Test
    public void panelSkipsAdForPrimeUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SettingSwitchActivity.class).putExtra("WidgetId", 3);
        ActivityController<SettingSwitchActivity> c = Robolectric.buildActivity(SettingSwitchActivity.class, intent).setup();
        // setup() has already resumed the activity, so pause().resume() runs a second lifecycle
        // round on top.
        c.pause().resume();
        // Waits for any pending preference write, so a popup time written during the lifecycle
        // would be visible to the check below.
        TestApps.flushPrefsThread();

        assertFalse(c.get().isFinishing());
        assertNotNull(c.get().findViewById(R.id.switch_draggable));
        // f is read as a raw LinkedList and must hold no entries.
        assertTrue(((LinkedList) o0_2.e(app).f).isEmpty());
        // The store's extra field is cast to a Context, and its preferences file is read directly.
        Context store = (Context) PreferenceStore.getInstance(app).extra;
        assertFalse(store.getSharedPreferences("damixgg_pref", 0).contains("pref_ad_popup_show_time"));
    }
}
