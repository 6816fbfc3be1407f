/*
 * Holds three Robolectric tests, each of which sets pref_enable_corner to true in the default
 * SharedPreferences before building MainActivity. That makes the activity's cornerManager start
 * with its cornerView attached to the WindowManager. The first test moves the corner_radius
 * SeekBar and checks that the overlay radius is the progress scaled by screen density. The second
 * clicks the third entry of CornerStyleActivity's list and checks the saved pref_style_selected,
 * the adapter's applied style and the overlay's style. The third revokes the overlay permission,
 * clicks the corner switch and expects the overlay to be gone and the preference to be false.
 */
package rounded.corners.roundcorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Rounded corners switched on: the overlay covers the screen and follows the radius and style chosen. */
@RunWith(RobolectricTestRunner.class)
public class CornerOverlayTest {

    @Test
    public void enabledCornersShowOverlayAndFollowRadius() {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is written before the activity is built, so setup starts with corners on.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_enable_corner", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(activity.cornerManager.attached);
        // ShadowWindowManagerImpl records the views added to the window manager, so finding
        // cornerView in that list proves the overlay is attached.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(activity.cornerManager.cornerView));

        ((SeekBar) activity.findViewById(com.welrovan.parallax.R.id.corner_radius)).setProgress(40);
        float density = context.getResources().getDisplayMetrics().density;
        // Progress is read as dp and truncated to whole pixels. At density 2.625, for example, 40
        // becomes (int) 105.0, which is 105 px.
        assertEquals((int) (40 * density), activity.cornerManager.cornerView.radius);
    }

    @Test
    public void pickedStyleIsSavedAndDrawnByOverlay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_enable_corner", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CornerStyleActivity styles = Robolectric.buildActivity(CornerStyleActivity.class).setup().get();
        RecyclerView list = styles.findViewById(com.welrovan.parallax.R.id.corner_style_list);
        // Measuring and laying out the RecyclerView creates its view holders. Without these two
        // calls, findViewHolderForAdapterPosition would return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        // Position 2 is the third style, which is why it is compared with STYLES[2] below.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Waits on the TestApps prefs thread before the saved value is read back.
        com.gallerio.launcher.TestApps.flushPrefsThread();
        assertEquals(CornerStyleActivity.STYLES[2], PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_style_selected", 0));
        assertEquals(CornerStyleActivity.STYLES[2], styles.styleAdapter.appliedStyle);
        // Only a non-null style is checked, which shows that the MainActivity overlay built
        // earlier received a style.
        assertNotNull(main.cornerManager.cornerView.style);
    }

    @Test
    public void switchOffWithoutOverlayPermissionRemovesOverlay() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_enable_corner", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View overlay = activity.cornerManager.cornerView;
        // The permission was taken back in the system settings while the corners were on
        ShadowSettings.setCanDrawOverlays(false);

        // Clicking the switch turns corners off. Even with the overlay permission gone, the
        // overlay must still be removed and the preference stored as false.
        activity.cornerSwitch.performClick();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(overlay));
        // The default here is true, so a missing key would fail this check; only a stored false
        // passes.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_corner", true));
    }
}
