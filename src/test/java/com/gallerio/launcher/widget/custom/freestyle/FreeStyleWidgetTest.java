/*
 * Tests the free-style widget end to end under Robolectric. Both tests find the widget among those
 * offered for the launcher's own package and make the shadow widget host hand out id 7. They then
 * add the widget to the workspace and find its host view by its LauncherAppWidgetInfo tag. The
 * first test presets a pattern for id 7, checks the shape and slot bounds, then edits through the
 * long-press menu and FreeStyleSettingActivity, delivering the result back to the launcher. The
 * second points the style list at a local WidgetResServer through a system property, waits for
 * both styles, picks one and saves. requestThreads only builds text for a failure message.
 */
package com.gallerio.launcher.widget.custom.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.example.widgetres.WidgetResServer;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppWidgetInfo;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.setting.QuickAction;
import com.gallerio.launcher.widget.WidgetsContainerView;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.freestyle.FreeStyleWidgetView;

/**
 * The free-style widget is offered, placed with its shape, and its settings saved from its edit menu reach it; a style
 * picked from the resource server's list reaches it too.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeStyleWidgetTest {

    @Test
    public void placedWidgetShowsItsShapeAndTakesItsSettings() throws Exception {
        Launcher launcher = TestApps.startLauncher();
        AppWidgetProviderInfo offered = null;
        for (AppWidgetProviderInfo info : WidgetsContainerView.getWidgetsForPackage(launcher, launcher.getPackageName(), null)) {
            // No break, so if several providers match, the last is kept; offered stays null if
            // none does.
            if (info.provider.getClassName().equals(FreeStyleWidget.class.getName())) {
                offered = info;
            }
        }
        assertNotNull("the launcher offers the free-style widget", offered);
        // The system hands out widget ids from 1; Robolectric's host gives the one it is told
        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(7);
        // Keyed with the id allocated above as its prefix, so the setting applies to the widget
        // about to be placed.
        launcher.getSharedPreferences("free_style_share_pre", 4).edit().putInt("7free_style_switch_pattern", 0).commit(); // the circle
        assertTrue(WidgetsContainerView.addToWorkspace(launcher, offered));
        ShadowLooper.idleMainLooper();
        View host = TestApps.findItemView(launcher, tag -> tag instanceof LauncherAppWidgetInfo
                && FreeStyleWidget.class.getName().equals(((LauncherAppWidgetInfo) tag).providerName.getClassName()));
        int widgetId = ((LauncherAppWidgetInfo) host.getTag()).appWidgetId;
        FreeStyleWidgetView widget = ((FreeStyleWrapView) host.findViewById(R.id.freestyle_view)).freeStyleWidgetView;
        // The widget view must carry the same id as the host view's LauncherAppWidgetInfo.
        assertEquals(widgetId, widget.widgetId);
        assertTrue("the shape is shown", widget.shapeView.style != null && widget.titleView.getVisibility() == View.GONE);
        for (int i = 0; i < widget.shapeView.getChildCount(); i++) {
            View slot = widget.shapeView.getChildAt(i);
            // Each slot of the shape must lie vertically inside the shape view's height.
            assertTrue("slot " + i + " lies within the widget", slot.getTop() >= 0 && slot.getBottom() <= widget.shapeView.getHeight());
        }

        // Edit from the widget's long-press menu, as the user does
        assertTrue(launcher.onLongClick(host));
        // The long press opened the workspace's quick action popup; its item tagged 105 is
        // clicked, and the edit screen must be started for a result.
        QuickAction.getPopupWindow(launcher.mWorkspace.mQuickAction).getContentView().findViewWithTag(105).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(launcher).getNextStartedActivityForResult();
        // The started intent must name this widget by its appWidgetId extra.
        assertEquals(widgetId, edit.intent.getIntExtra("appWidgetId", 0));
        FreeStyleSettingActivity settings = Robolectric.buildActivity(FreeStyleSettingActivity.class, edit.intent).setup().get();
        settings.iconSizeSeekBar.setProgress(40);
        ((CompoundButton) settings.findViewById(R.id.app_title_switch)).setChecked(true);
        settings.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The settings screen's result is handed to the launcher explicitly with the started
        // intent, as the two activities run separately here.
        shadowOf(launcher).receiveResult(edit.intent, Activity.RESULT_OK, null);

        // Values read from the widget after the result arrives: the seek bar set to 40 is expected
        // as transparency 120, and the title switch as showTitle.
        assertEquals(120, widget.transparency);
        assertTrue(widget.showTitle);
    }

    @Test
    public void styleFromServerReachesWidget() throws Exception {
        // Heart has three coordinate strings, matching the three slots checked at the end; ring
        // has four.
        WidgetResServer server = new WidgetResServer().style("heart", "0.2,0.2", "0.8,0.2", "0.5,0.8")
                .style("ring", "0.5,0.1", "0.9,0.5", "0.5,0.9", "0.1,0.5").start();
        // Cleared in the finally block along with stopping the server, so later tests don't reach
        // this server.
        System.setProperty(WidgetResServer.FREESTYLE_PROPERTY, server.baseUrl() + "/freestyle/");
        try {
            Launcher launcher = TestApps.startLauncher();
            AppWidgetProviderInfo offered = null;
            for (AppWidgetProviderInfo info : WidgetsContainerView.getWidgetsForPackage(launcher, launcher.getPackageName(), null)) {
                if (info.provider.getClassName().equals(FreeStyleWidget.class.getName())) {
                    offered = info;
                }
            }
            shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(7);
            assertTrue(WidgetsContainerView.addToWorkspace(launcher, offered));
            ShadowLooper.idleMainLooper();
            View host = TestApps.findItemView(launcher, tag -> tag instanceof LauncherAppWidgetInfo
                    && FreeStyleWidget.class.getName().equals(((LauncherAppWidgetInfo) tag).providerName.getClassName()));
            FreeStyleWidgetView widget = ((FreeStyleWrapView) host.findViewById(R.id.freestyle_view)).freeStyleWidgetView;

            // The style list as the widget's "choose a style" prompt opens it (StorageCardClickListener)
            Intent intent = new Intent(launcher, FreeStyleSelectStyleActivity.class).putExtra("appWidgetId", widget.widgetId);
            FreeStyleSelectStyleActivity select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, intent).setup().get();
            // Polls for up to 300 rounds of 50 ms, 15 seconds in all, sleeping for the network
            // threads and running the looper so their results post to the list.
            for (int i = 0; i < 300 && select.recyclerView.getChildCount() < 2; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // The message gathers the fetched count, progress state, attachment, queued posts,
            // served requests and request threads, to show where loading stopped.
            assertEquals("both styles are listed (" + select.styleItems.size() + " fetched, progress "
                    + (select.progressView.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ", list attached "
                    + select.recyclerView.isAttachedToWindow() + ", posts held for attach "
                    + (org.robolectric.util.ReflectionHelpers.getField(select.recyclerView, "mRunQueue") != null) + ", "
                    + server.requests + " requests served" + requestThreads() + ")", 2, select.recyclerView.getChildCount());
            // The second row must have been laid out with a width, not merely created.
            assertTrue(select.recyclerView.getChildAt(1).getWidth() > 0);
            // Row 0 is the first listed style; its click starts the settings screen, which is
            // waited for in up to 100 rounds of 50 ms.
            select.recyclerView.getChildAt(0).performClick();
            Intent settingsIntent = null;
            for (int i = 0; i < 100 && (settingsIntent = shadowOf(select).getNextStartedActivity()) == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            FreeStyleSettingActivity settings = Robolectric.buildActivity(FreeStyleSettingActivity.class, settingsIntent).setup().get();
            settings.findViewById(R.id.ok).performClick();
            ShadowLooper.idleMainLooper();

            // Three slots mean the picked style with three coordinate strings, heart, reached the
            // widget.
            assertEquals("the picked style's three slots", 3, widget.shapeView.getChildCount());
        } finally {
            System.clearProperty(WidgetResServer.FREESTYLE_PROPERTY);
            server.stop();
        }
    }

    /** Where the request threads and the server stand, for a failure message. */
    private static String requestThreads() {
        // Only threads whose names match OkHttp or HTTP-Dispatcher and that have a stack are
        // reported, with at most six frames each.
        java.util.Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
        StringBuilder sb = new StringBuilder("; " + threads.size() + " threads");
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : threads.entrySet()) {
            if (e.getKey().getName().matches("OkHttp.*|HTTP-Dispatcher") && e.getValue().length > 0) {
                sb.append("; ").append(e.getKey().getName()).append(" at ")
                        .append(java.util.Arrays.toString(java.util.Arrays.copyOf(e.getValue(), Math.min(6, e.getValue().length))));
            }
        }
        return sb.toString();
    }
}
