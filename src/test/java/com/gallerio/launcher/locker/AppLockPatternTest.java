package com.gallerio.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.welrovan.parallax.R;

/** App lock: a pattern is chosen (drawn twice), then the lock screen lets only that pattern through. */
@RunWith(RobolectricTestRunner.class)
public class AppLockPatternTest {

    // Drags a finger over the given dots of the 3x3 grid.
    private static void draw(Activity activity, int... cells) {
        LockPatternView view = activity.findViewById(R.id.lock_pattern_view);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = view.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
    }

    @Test
    public void chosenPatternUnlocksAndOthersDoNot() {
        Activity choose = Robolectric.buildActivity(ChooseLockPattern.class).setup().get();
        draw(choose, 0, 1, 2, 5, 8);
        draw(choose, 0, 1, 2, 5, 8);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(choose).getResultCode());

        Activity unlock = Robolectric.buildActivity(UnlockPatternActivity.class).setup().get();
        draw(unlock, 0, 3, 6, 7);
        assertFalse(unlock.isFinishing());
        draw(unlock, 0, 1, 2, 5, 8);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(unlock).getResultCode());
    }

    @Test
    public void lockedAppOpensOnlyAfterTheAppLockPattern() {
        // Only the app lock's own pattern is saved: the lock screen falls back to it
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString("pref_app_lock_unlock_pattern", "01258").apply();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        android.content.Intent target = new android.content.Intent("com.example.OPEN_MAIL");
        UnlockPatternActivity.startUnlockActivity(host, null, target, 1101);
        Activity unlock = Robolectric.buildActivity(UnlockPatternActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();

        draw(unlock, 0, 3, 6);
        assertEquals(null, Shadows.shadowOf(unlock).getNextStartedActivity());
        draw(unlock, 0, 1, 2, 5, 8);
        assertEquals("com.example.OPEN_MAIL", Shadows.shadowOf(unlock).getNextStartedActivity().getAction());
        assertEquals(1101, Shadows.shadowOf(unlock).getResultIntent().getIntExtra("extra_requestcode_tag", 0));
    }
}
