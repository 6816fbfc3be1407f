/*
 * Follows an icon-shape change from the theme screen to the home screen. A theme is opened from
 * the "mine" grid, and its button starts the shape screen for a result. Picking square checks it
 * alone and applies it to the preview icons. Back hands the shape to the theme screen, and a
 * stop/start of the running launcher then redraws its icons with the new shape. Results between
 * activities are passed by hand because each activity is built on its own, and loops wait on flags
 * while idling the main looper. A second test checks that a preview label too wide for its column
 * is cut with an ellipsis.
 */
package com.extra.iconshape.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherModel;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.TestApps;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.ThemeApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import shape.SearchRunnable;

/**
 * Changing the icon shape from a theme's "Change icon shape" button: the tapped shape is checked alone and shown on
 * the preview icons, the theme screen gets it back, and the running home screen's icons take it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconShapeSettingActivityTest {

    @Test
    public void shapeChosenFromThemeReachesHomeIcons() throws Exception {
        // The prefs store keeps the context it was first made with: this test's app gets its own
        app.task2.PreferenceStore.instance = null;
        // A Mail shortcut is needed on the home screen so its icon can be checked at the end.
        TestApps.addApp("Mail");
        Launcher launcher = TestApps.startLauncher();
        // Storage paths are set up before the theme list screen opens.
        KKStoreTabHostActivity.initStoragePaths(RuntimeEnvironment.getApplication());
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        GridView grid = mine.themeView.findViewById(R.id.grid_view);
        ListAdapter themes = grid.getAdapter();
        // The theme grid fills in the background, so the test waits up to 50 × 50 ms for at least
        // one theme.
        for (int i = 0; i < 50 && themes.getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        themes.getView(0, null, grid).findViewById(R.id.mine_theme_pic).performClick();
        // The click on the first theme's picture started an activity, and its intent is used to
        // build the theme screen.
        ThemeApplyActivity theme = Robolectric.buildActivity(ThemeApplyActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();

        theme.binding.changeIconShape.performClick();
        ShadowActivity.IntentForResult open = shadowOf(theme).getNextStartedActivityForResult();
        // The request code is kept so the result can be handed back to the same request later.
        assertEquals(414, open.requestCode);
        IconShapeSettingActivity screen = Robolectric.buildActivity(IconShapeSettingActivity.class, open.intent).setup().get();
        screen.binding.iconThemeMasking.performClick();
        TestApps.flushPrefsThread();
        screen.binding.shapeSquare.performClick();
        // Square is checked and "none" is not, so only one shape is checked at a time.
        assertTrue(screen.binding.shapeSquare.isChecked());
        assertFalse(screen.binding.shapeNone.isChecked());
        // Waits up to 50 × 50 ms for shapeApplied. The extra idle afterwards runs anything posted
        // at the moment the flag was set.
        for (int i = 0; i < 50 && !screen.shapeApplied; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        // Index 1 of the compound drawables is the top one, where the icon sits above the label.
        assertNotNull("the preview shows the apps' icons", ((TextView) screen.iconViews.get(0)).getCompoundDrawables()[1]);

        screen.binding.back.performClick();
        // Activities built separately do not route results to each other, so the shape screen's
        // result is passed to the theme screen by hand with the original request intent.
        shadowOf(theme).receiveResult(open.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("square", theme.pendingIconShape);

        // Back on the running home screen
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(launcher);
        ShadowInstrumentation.getInstrumentation().callActivityOnStart(launcher);
        shadowOf(LauncherModel.sWorkerThread.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        // The Mail icon is found through a view whose tag is a ShortcutInfo with that title.
        Bitmap icon = ((BitmapDrawable) ((BubbleTextView) TestApps.findItemView(launcher, tag -> tag instanceof ShortcutInfo
                && "Mail".equals(String.valueOf(((ShortcutInfo) tag).title)))).getIcon()).getBitmap();
        // processedBitmaps is a map, so this checks the exact bitmap object the home icon draws.
        assertTrue("the home icon is the shaped one", SearchRunnable.processedBitmaps.containsKey(icon));
        // a square of the app's icon, not of the default theme's circle: its corner is filled
        assertEquals(255, android.graphics.Color.alpha(icon.getPixel(icon.getWidth() / 8, icon.getHeight() / 8)));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void previewLabelTooLongForItsColumnEndsInAnEllipsis() throws Exception {
        for (String label : new String[]{"Camera", "Clock", "Gallery", "Mail"}) {
            TestApps.addApp(label);
        }
        IconShapeSettingActivity screen = Robolectric.buildActivity(IconShapeSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Index 4 is the view after the four added apps and shows the launcher's own label.
        TextView launcher = (TextView) screen.iconViews.get(4);
        assertEquals("Parallax Launcher", String.valueOf(launcher.getText()));
        assertTrue("the label ends in an ellipsis", launcher.getLayout().getEllipsisCount(0) > 0);
    }
}
