/*
 * Drives two settings screens under Robolectric and checks what their on/off switches change. The
 * corner test stores the corner preference as on and grants overlay permission, so MainActivity
 * has a corner view at setup. Turning the switch off is then checked four ways: the shadow window
 * manager's view list, the manager's field, the stored preference and the radius control. The icon
 * shape test starts with shapes off and a circle stored, clicks the masking row, and waits for the
 * preference thread. It then checks the stored flag, the circle control and DockShape.current.
 */
package app.corner.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.gallerio.launcher.TestApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import rounded.corners.roundcorner.MainActivity;
import shape.DockShape;

/** The on/off switches of the corner and icon shape screens: off takes the overlay away, on unlocks the shapes. */
@RunWith(RobolectricTestRunner.class)
public class CustomiseSwitchTest {

    @Before
    public void forgetPreferenceStoreOfEarlierTests() {
        // Static: an earlier test's store would write to that test's preferences
        app.task2.PreferenceStore.instance = null;
    }

    @Test
    public void cornersOffRemovesOverlay() {
        Context context = RuntimeEnvironment.getApplication();
        // Granted before setup, together with the stored flag below, so the activity starts with
        // an overlay that the switch can take away.
        ShadowSettings.setCanDrawOverlays(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean("pref_enable_corner", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Captured before the switch flips, because the manager's field is expected to be null
        // afterwards and the window's view list is then searched for this same object.
        CornerOverlayManager.CornerView overlay = activity.cornerManager.cornerView;

        activity.cornerSwitch.setChecked(false);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(overlay));
        assertNull(activity.cornerManager.cornerView);
        assertFalse(prefs.getBoolean("pref_enable_corner", true));
        // The radius control is looked up by id on the activity and must be disabled once corners
        // are off.
        assertFalse(activity.findViewById(com.welrovan.parallax.R.id.corner_radius).isEnabled());
    }

    @Test
    public void iconShapeSwitchOnUnlocksShapes() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("use_icon_shape", false).putString("internal_icon_shape", "circle").commit();
        IconShapeSettingActivity activity = Robolectric.buildActivity(IconShapeSettingActivity.class).setup().get();
        // Shapes start locked because use_icon_shape was stored as false before the activity was
        // built.
        assertFalse(activity.binding.shapeCircle.isEnabled());

        activity.binding.iconThemeMasking.performClick(); // the masking row flips its switch

        // Waits through TestApps for the preference thread before reading, so the flag written by
        // the click is visible.
        TestApps.flushPrefsThread();
        assertTrue(prefs.getBoolean("use_icon_shape", false));
        assertTrue(activity.binding.shapeCircle.isEnabled());
        // DockShape.current must be the very CIRCLE constant, matching the internal_icon_shape
        // value stored before setup.
        assertSame(DockShape.CIRCLE, DockShape.current);
    }
}
