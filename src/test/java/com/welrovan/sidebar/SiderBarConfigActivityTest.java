/*
 * Checks the sidebar configuration screen end to end: each card row is a switch whose state is
 * written to the "sidebar_pref" preferences, and the screen's master switch is written to the
 * default preferences and also disables the list's adapter.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiderBarConfigActivityTest {
    @Test
    public void cardSwitchesAreStored() throws Exception {
        SiderBarConfigActivity activity = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.siderbar_recyclerview);
        // Measuring with unspecified specs and laying out at 1080 by 1920 makes the RecyclerView
        // create its row views; without this pass getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());
        // Rows are switches, and the one at index 1 is the memory card, as the next assertion on
        // its label checks.
        CompoundButton memory = (CompoundButton) list.getChildAt(1);
        assertEquals(activity.getString(R.string.memory_card_text), memory.getText().toString());
        assertTrue(memory.isChecked());

        memory.setChecked(false);
        SharedPreferences cards = activity.getSharedPreferences("sidebar_pref", 0);
        // The default is true, so the assertion passes only if false was actually written.
        assertFalse(cards.getBoolean("showMemoryClean", true));

        activity.enableSwitch.setChecked(false);
        // The default-preference write is read only after flushPrefsThread, so the value below is
        // the stored one.
        com.gallerio.launcher.TestApps.flushPrefsThread();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_desktop_enable_side_bar", true));
        assertFalse(activity.adapter.enabled);
    }
}
