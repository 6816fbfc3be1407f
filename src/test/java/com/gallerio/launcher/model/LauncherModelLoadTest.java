/*
 * Checks LauncherModel's loader end to end. Apps registered in Robolectric's package manager as
 * launcher activities must reach the drawer binding with a title and an icon. An item written
 * through the model's writer must come back from the database with its place. Recorder stands in
 * for the launcher's callbacks and keeps what each load binds. load starts the loader, then drains
 * the worker looper before the main looper, so work queued on the worker thread runs before the
 * binds it leaves on the main thread.
 */
package com.gallerio.launcher.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.UserHandle;

import org.robolectric.RuntimeEnvironment;

import com.gallerio.launcher.AppInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.LauncherAppWidgetInfo;
import com.gallerio.launcher.LauncherModel;
import com.gallerio.launcher.LauncherModel$Callbacks;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.util.MultiHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;

/** The model loads the installed launchable apps, and saves and loads a desktop item. */
@RunWith(RobolectricTestRunner.class)
public class LauncherModelLoadTest {

    /** Records what the model binds. */
    static class Recorder implements LauncherModel$Callbacks {
        /**
         * Replaced on a full bind, then grown or shrunk by the add and remove callbacks.
         */
        final ArrayList<AppInfo> apps = new ArrayList<>();
        final ArrayList<ItemInfo> items = new ArrayList<>();
        boolean finished;

        public void clearPendingBinds() { }
        /**
         * Each bind pass begins by emptying items and clearing finished, so after a second load
         * the list holds only that load's items.
         */
        public void startBinding() { items.clear(); finished = false; }
        public void bindScreens(ArrayList<Long> orderedScreenIds) { }
        /**
         * Only the slice from start up to, but not including, end belongs to this call.
         */
        public void bindItems(ArrayList<ItemInfo> list, int start, int end, boolean animate) { items.addAll(list.subList(start, end)); }
        public void bindAppWidget(LauncherAppWidgetInfo info) { items.add(info); }
        public void finishBindingItems() { finished = true; }
        public void bindAllApplications(ArrayList<AppInfo> list) { apps.clear(); apps.addAll(list); }
        public void bindAppsAdded(ArrayList<Long> s, ArrayList<ItemInfo> a, ArrayList<ItemInfo> b, ArrayList<AppInfo> added) { apps.addAll(added); }
        public void bindAppInfosRemoved(ArrayList<AppInfo> removed) { apps.removeAll(removed); }
        public void bindShortcutsChanged(ArrayList<ShortcutInfo> updated, ArrayList<ShortcutInfo> removed, UserHandle u) { }
        public void bindWorkspaceComponentsRemoved(HashSet<String> p, HashSet<ComponentName> c, UserHandle u) { }
        public void bindAllWidgets(MultiHashMap<com.gallerio.launcher.model.PackageItemInfo, AppWidgetProviderInfo> w) { }
    }

    /**
     * Registers an installed, enabled package with one activity, pkg.Main, that answers MAIN with
     * the LAUNCHER category, so the loader finds it as a launchable app.
     */
    private static void installApp(Context context, String pkg, String label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        pi.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(pi);
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    private static void load(LauncherModel model) {
        // startLoader must report that it started; otherwise the test fails here instead of idling
        // loopers with nothing queued.
        assertTrue(model.startLoader());
        shadowOf(LauncherModel.sWorkerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsAppsAndSavedItems() {
        Context context = RuntimeEnvironment.getApplication();
        installApp(context, "org.example.mail", "Mail");
        installApp(context, "org.example.maps", "Maps");
        LauncherModel model = LauncherAppState.getInstance(context).getModel();
        Recorder recorder = new Recorder();
        LauncherAppState.getInstance(context).setLauncher(recorder);

        // Mail is looked up by package because the bound list may also hold other launchable apps.
        load(model);
        AppInfo mail = null;
        for (AppInfo app : recorder.apps) {
            if (app.componentName.getPackageName().equals("org.example.mail")) {
                mail = app;
            }
        }
        assertNotNull("Mail is in the drawer: " + recorder.apps, mail);
        assertEquals("Mail", mail.title.toString());
        assertNotNull(mail.iconBitmap);
        assertTrue(recorder.finished);

        // Put Mail on the desktop, then load again from the database.
        model.getWriter().addItemToDatabase(mail.makeShortcut(), ItemInfo.CONTAINER_DESKTOP, 1, 2, 3);
        // Reloading reads the row just written. The three numbers passed after the container come
        // back below as screen 1, cellX 2 and cellY 3.
        load(model);
        // Exactly one item is bound, because startBinding emptied the recorder and the only saved
        // item is the Mail shortcut.
        assertEquals(1, recorder.items.size());
        ShortcutInfo item = (ShortcutInfo) recorder.items.get(0);
        assertEquals(new ComponentName("org.example.mail", "org.example.mail.Main"), item.getTargetComponent());
        assertEquals("Mail", item.title.toString());
        assertEquals(ItemInfo.CONTAINER_DESKTOP, item.container);
        assertEquals(1, item.screenId);
        assertEquals(2, item.cellX);
        assertEquals(3, item.cellY);
    }
}
