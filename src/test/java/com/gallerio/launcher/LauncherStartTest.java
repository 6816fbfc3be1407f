/*
 * Registers six apps with the package manager and starts Launcher with a HOME intent through the
 * full activity lifecycle. Once the model has loaded and bound, it prints each child of every
 * workspace page and of the dock with its cell and label. describe turns one CellLayout into a
 * line of text and collects BubbleTextView labels, and every app's label must be among them. The
 * window must also have no action bar, place the pages at its top and show the wallpaper.
 */
package com.gallerio.launcher;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the launcher as HOME, the way the system does, and prints what it shows over the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    /** Registers a launchable app: one MAIN/LAUNCHER activity with the label. */
    private static void addApp(ShadowPackageManager pm, String pkg, String label) {
        // The activity is named after its package plus ".MainActivity" and exported. The label
        // goes on both the application and the activity.
        ComponentName cn = new ComponentName(pkg, pkg + ".MainActivity");
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cn.getClassName();
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = ai;
        activity.exported = true;
        pm.addOrUpdateActivity(activity);
        // Without the MAIN/LAUNCHER filter, a query for launchable activities would not return
        // this one, and the app would not be shown.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
    }

    @Test
    public void startsAsHomeAndShowsTheApps() throws Exception {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        String[] labels = {"Camera", "Clock", "Gallery", "Maps", "Music", "Notes"};
        for (String label : labels) {
            // Packages are com.example plus the lowercased label, such as com.example.camera for
            // Camera.
            addApp(pm, "com.example." + label.toLowerCase(), label);
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home);
        // postCreate(null) falls between start and resume, as in a real start, and visible()
        // attaches the window so positions can be measured.
        Launcher launcher = controller.create().start().postCreate(null).resume().visible().get();
        // The worker looper is idled once to run the load queued there; the loop below then keeps
        // idling the main looper for at most 50 times 100 ms.
        Shadows.shadowOf(LauncherModel.sWorkerThread.getLooper()).idle();
        // The model loads on its worker thread and binds on the main thread
        for (int i = 0; i < 50 && launcher.isWorkspaceLoading(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs binding posted after loading ended.
        ShadowLooper.idleMainLooper();

        List<String> shown = new ArrayList<>();
        StringBuilder out = new StringBuilder();
        Workspace workspace = launcher.mWorkspace;
        for (int page = 0; page < workspace.getChildCount(); page++) {
            out.append(describe("page " + page, (CellLayout) workspace.getChildAt(page), shown));
        }
        out.append(describe("dock", launcher.mHotseat.getLayout(), shown));
        // On a first start, the guide's terms screen may lie over the pages; that is only noted in
        // the output.
        if (launcher.findViewById(com.welrovan.parallax.R.id.terms_go) != null) {
            out.append("(first start: the terms screen of the first-run guide lies over it)\n");
        }
        System.out.print(out);
        // A home screen: no action bar over the pages, the wallpaper behind them
        int[] at = new int[2];
        workspace.getLocationInWindow(at);
        // The workspace's y in the window is 0 only when nothing sits above it, and the message
        // prints the offset found.
        assertTrue("pages start at the top, at " + at[1], at[1] == 0 && !launcher.getWindow().hasFeature(android.view.Window.FEATURE_ACTION_BAR));
        // FLAG_SHOW_WALLPAPER makes the system draw the wallpaper behind the window.
        assertTrue((launcher.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        for (String label : labels) {
            assertTrue(label + " is shown as an icon", shown.contains(label));
        }
    }

    /**
     * Each child becomes " [x,y] label", using the text of a BubbleTextView or the class name of
     * any other view, such as "page 0: [0,0] Camera [1,0] Clock". Only BubbleTextView labels are
     * added to shown.
     */
    private static String describe(String name, CellLayout layout, List<String> shown) {
        StringBuilder sb = new StringBuilder(name + ":");
        ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            String label = child instanceof BubbleTextView ? String.valueOf(((BubbleTextView) child).getText()) : child.getClass().getSimpleName();
            if (child instanceof BubbleTextView) {
                shown.add(label);
            }
            sb.append(" [").append(lp.cellX).append(',').append(lp.cellY).append("] ").append(label);
        }
        return sb.append('\n').toString();
    }
}
