/*
 * Drives the launcher's widgets bottom sheet the way a user reaches it: openWidgetsSheet
 * long-presses an app icon, cancels the drag the long-press starts, and taps the popup row
 * labelled "Widgets". pickFirstWidget then taps a cell, and each test finds the placed item by its
 * LauncherAppWidgetInfo tag. The first test installs a third-party provider on the shadow
 * AppWidgetManager before the launcher starts; the second lists the launcher's own widgets and,
 * with a WidgetResServer URL in a system property, styles the analog clock through its long-press
 * menu. Launcher.mState and the cached AppWidgetManagerCompat are static, so they are reset before
 * every test.
 */
package com.gallerio.launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.TextView;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppWidgetHostView;
import com.gallerio.launcher.LauncherAppWidgetInfo;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.compat.AppWidgetManagerCompat;
import com.gallerio.launcher.popup.PopupContainerWithArrow;
import com.gallerio.launcher.setting.QuickAction;
import com.gallerio.launcher.widget.custom.SamsungClockView;
import com.gallerio.launcher.widget.custom.SamsungClockWidget;
import com.gallerio.launcher.widget.custom.SamsungClockWidgetBottomDialogFragment;
import com.welrovan.parallax.R;
import com.example.widgetres.WidgetResServer;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The "Widgets" row of an app's long-press popup opens the app's widgets; a tap places one on the page, and the
 * launcher's analog clock takes a style from its Edit.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsBottomSheetTest {

    /**
     * Runs before each test, so a test never inherits the edit state or a compat wrapper built
     * against an earlier test's application.
     */
    @Before
    public void forgetWidgetManagerOfEarlierTests() {
        // Both are static: earlier tests may leave another app's manager or the edit mode behind
        Launcher.mState = Launcher.State.WORKSPACE;
        // Cleared by reflection because the field is private and static; the next user of
        // AppWidgetManagerCompat has to create a fresh one.
        ReflectionHelpers.setStaticField(AppWidgetManagerCompat.class, "sInstance", null);
    }

    @Test
    public void appWidgetPickedFromPopupIsPlaced() throws Exception {
        TestApps.addApp("Weather");
        ComponentName provider = new ComponentName("com.example.weather", "com.example.weather.ForecastWidget");
        // A bare provider description: providerInfo carries the package, class and label the sheet
        // reads, and applicationInfo gives it an owning package.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        info.minWidth = 100;
        info.minHeight = 50;
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = provider.getPackageName();
        info.providerInfo.name = provider.getClassName();
        info.providerInfo.nonLocalizedLabel = "Forecast";
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = provider.getPackageName();
        AppWidgetManager awm = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Registered both in the global list and in the list for this user's profile, so the
        // provider is found by either lookup.
        shadowOf(awm).addInstalledProvider(info);
        shadowOf(awm).addInstalledProvidersForProfile(android.os.Process.myUserHandle(), info);
        // The shadow then reports that binding is allowed, so placing the widget needs no
        // permission step.
        shadowOf(awm).setAllowedToBindAppWidgets(true);
        // Started only after the provider is registered, so the launcher's first widget load
        // already includes it.
        Launcher launcher = TestApps.startLauncher();

        WidgetsBottomSheet sheet = openWidgetsSheet(launcher, "com.example.weather");
        // Only one provider is registered for this package, so the sheet must show exactly one
        // widget.
        assertEquals(1, sheet.getWidgets().size());
        pickFirstWidget(sheet);

        // The widget is found by its tag rather than by its position, and it must be a host view,
        // not a placeholder.
        View widget = TestApps.findItemView(launcher, tag -> tag instanceof LauncherAppWidgetInfo
                && provider.equals(((LauncherAppWidgetInfo) tag).providerName));
        assertTrue("the widget is on the workspace", widget instanceof LauncherAppWidgetHostView);
    }

    @Test
    public void launchersOwnClockPickedFromItsPopupIsShown() throws Exception {
        Launcher launcher = TestApps.startLauncher();

        // The launcher's own package opens its built-in widgets rather than another app's.
        WidgetsBottomSheet sheet = openWidgetsSheet(launcher, launcher.getPackageName());
        ViewGroup cells = sheet.findViewById(R.id.widgets_sheet_cells);
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            names.add(((TextView) cells.getChildAt(i).findViewById(R.id.widget_name)).getText().toString());
        }
        // Checks both the set and the order of cells; the same names list later gives the index of
        // "Analog clock".
        assertEquals("[Clock, Weather clock, Free style, Parallax wallpapers, Digital clock, Analog clock, Flip widget, Flip widget, Flip widget]",
                names.toString());
        pickFirstWidget(sheet);

        View widget = TestApps.findItemView(launcher, tag -> tag instanceof LauncherAppWidgetInfo
                && ((LauncherAppWidgetInfo) tag).isCustomWidget());
        assertTrue("the clock is on the workspace", widget instanceof LauncherAppWidgetHostView);
        assertTrue(((LauncherAppWidgetHostView) widget).getCustomContent().findViewById(R.id.default_clock_time)
                instanceof TextClock);

        // The analog clock from the same sheet: its Edit lists the server's styles, and the one tapped dresses it
        WidgetResServer server = new WidgetResServer().clock("blue", "oreo-parallax").clock("red", "oreo-parallax").start();
        // Set before the sheet is reopened, so the clock placed from it reads the server's URL.
        System.setProperty(WidgetResServer.CLOCK_PROPERTY, server.baseUrl() + "/clock/");
        try {
            sheet = openWidgetsSheet(launcher, launcher.getPackageName());
            ((ViewGroup) sheet.findViewById(R.id.widgets_sheet_cells)).getChildAt(names.indexOf("Analog clock")).performClick();
            ShadowLooper.idleMainLooper();
            View host = TestApps.findItemView(launcher, tag -> tag instanceof LauncherAppWidgetInfo
                    && SamsungClockWidget.class.getName().equals(((LauncherAppWidgetInfo) tag).providerName.getClassName()));
            // The long-press must be consumed; it also starts a drag, which is cancelled so that
            // the menu stays on screen.
            assertTrue(launcher.onLongClick(host));
            launcher.getDragController().cancelDrag();
            // The menu entry tagged 105 opens the clock's style dialog, which is then found under
            // the fragment tag "widget_dialog".
            QuickAction.getPopupWindow(launcher.mWorkspace.mQuickAction).getContentView().findViewWithTag(105).performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView styles = ((SamsungClockWidgetBottomDialogFragment) launcher.getSupportFragmentManager()
                    .findFragmentByTag("widget_dialog")).getView().findViewById(R.id.rv);
            SamsungClockView clock = (SamsungClockView) ((ViewGroup) host).getChildAt(0);
            // Polls for at most 100 rounds of 50 ms, about 5 s. Once both style rows exist, it
            // taps the second every tenth round (i = 0, 10, 20…), until the clock's widgetType is
            // no longer empty.
            for (int i = 0; i < 100 && (styles.getChildCount() < 2 || clock.widgetType.isEmpty()); i++) {
                if (styles.getChildCount() == 2 && i % 10 == 0) styles.getChildAt(1).findViewById(R.id.iv).performClick();
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("red", clock.widgetType);
            assertNotNull("the style's own layout", clock.findViewById(R.id.parallax_view));
        } finally {
            // Runs even when an assertion fails, so later tests never see the property or a
            // running server.
            System.clearProperty(WidgetResServer.CLOCK_PROPERTY);
            server.stop();
        }
    }

    /**
     * Finds the home-screen icon whose target component is in packageName, opens its popup, taps
     * "Widgets" and returns the open sheet; it asserts at each step, so a missing icon or row
     * fails here.
     */
    private static WidgetsBottomSheet openWidgetsSheet(Launcher launcher, String packageName) {
        BubbleTextView icon = (BubbleTextView) TestApps.findItemView(launcher, tag -> tag instanceof ShortcutInfo
                && ((ShortcutInfo) tag).getTargetComponent() != null
                && packageName.equals(((ShortcutInfo) tag).getTargetComponent().getPackageName()));
        assertNotNull(icon);
        assertTrue(icon.performLongClick());
        // The long-press also begins a drag; without cancelling it, the popup could close before
        // its row is tapped.
        launcher.getDragController().cancelDrag();
        ShadowLooper.idleMainLooper();
        PopupContainerWithArrow popup = PopupContainerWithArrow.getOpen(launcher);
        // This relies on getShortcutLabels and mItems listing the rows in the same order, so the
        // label's index is also the child index.
        int row = java.util.Arrays.asList(popup.getShortcutLabels()).indexOf("Widgets");
        assertTrue("the popup offers the app's widgets", row >= 0);
        popup.mItems.getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
        WidgetsBottomSheet sheet = (WidgetsBottomSheet) AbstractFloatingView.getOpenView(
                AbstractFloatingView.TYPE_WIDGETS_BOTTOM_SHEET, launcher);
        assertNotNull("the widgets sheet is open", sheet);
        return sheet;
    }

    /**
     * Taps the first cell of the sheet, then runs the main looper so that the posted placement
     * work finishes before the workspace is searched.
     */
    private static void pickFirstWidget(WidgetsBottomSheet sheet) {
        ((ViewGroup) sheet.findViewById(R.id.widgets_sheet_cells)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }
}
