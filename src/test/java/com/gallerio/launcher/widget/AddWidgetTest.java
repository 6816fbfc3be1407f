/*
 * Adds a widget through the edit panel's Widgets button and checks it lands on the workspace bound
 * to the chosen provider. A fake provider is registered with the shadow AppWidgetManager before
 * the launcher starts. The launcher then asks for a pick with a widget id, the test binds that id
 * the way the system picker would, and returns the id as the result. The launcher's own clock and
 * weather widgets are then added directly, and their text must be opaque white with a shadow.
 */
package com.gallerio.launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppWidgetHostView;
import com.gallerio.launcher.LauncherAppWidgetInfo;
import com.gallerio.launcher.TestApps;
import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Adding a widget from the edit panel binds it through the launcher's host and puts it on the page. */
@RunWith(RobolectricTestRunner.class)
public class AddWidgetTest {

    @Test
    public void pickedWidgetIsBoundAndShownOnWorkspace() throws Exception {
        // The provider info needs its ActivityInfo and ApplicationInfo package names filled so the
        // shadow can list it as an installed provider.
        ComponentName provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        info.minWidth = 100;
        info.minHeight = 50;
        info.providerInfo = new android.content.pm.ActivityInfo();
        info.providerInfo.packageName = provider.getPackageName();
        info.providerInfo.name = provider.getClassName();
        info.providerInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = provider.getPackageName();
        AppWidgetManager awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(awm).addInstalledProvider(info);
        Launcher launcher = TestApps.startLauncher();

        // Advancing one second lets the launcher's startup work finish before the edit panel is
        // opened.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        launcher.showOverviewMode(false);
        launcher.getOverviewPanel().findViewById(R.id.widget_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        // The launcher puts the id it allocated in the pick intent; -1 would mean it sent none.
        int appWidgetId = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The system picker binds the chosen provider to the host's id and answers
        awm.bindAppWidgetIdIfAllowed(appWidgetId, provider);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        ShadowLooper.idleMainLooper();

        // The widget view is found by the id the launcher allocated, not by its position on the
        // page.
        View widget = TestApps.findItemView(launcher, tag -> tag instanceof LauncherAppWidgetInfo
                && ((LauncherAppWidgetInfo) tag).appWidgetId == appWidgetId);
        assertTrue("the widget is on the workspace", widget instanceof LauncherAppWidgetHostView);
        assertEquals(provider, ((LauncherAppWidgetHostView) widget).getAppWidgetInfo().provider);

        // The launcher's own Clock and Weather clock: their texts are white with the home labels' shadow
        for (AppWidgetProviderInfo own : WidgetsContainerView.getWidgetsForPackage(launcher, launcher.getPackageName(), null)) {
            if (own.initialLayout == R.layout.default_clock_widget || own.initialLayout == R.layout.weather_widget_layout) {
                assertTrue(WidgetsContainerView.addToWorkspace(launcher, own));
            }
        }
        ShadowLooper.idleMainLooper();
        for (int id : new int[]{R.id.default_clock_time, R.id.weather_clock_time, R.id.weather_clock_date}) {
            // getFirstMatch returns the first workspace view that contains the text id, which is
            // then resolved inside it.
            android.widget.TextView text = launcher.getWorkspace().getFirstMatch((v, tag) -> v.findViewById(id) != null).findViewById(id);
            // 0xffffffff is opaque white, and a shadow radius above 0 means a shadow is set.
            assertTrue("white text with a shadow", text.getCurrentTextColor() == 0xffffffff && text.getShadowRadius() > 0);
        }
    }
}
