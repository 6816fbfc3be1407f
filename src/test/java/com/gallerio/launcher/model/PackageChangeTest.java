/*
 * Starts the launcher over a prepared database, then changes packages under it, checking the
 * drawer, the home screen, a folder and the favorites table after each change. Package events
 * reach the model either through the LauncherApps shadow or through a direct onPackageChanged
 * call. settle then runs the worker looper and the main looper, so the model's update and its
 * binds both finish before the views are read. drawer reads labels straight from the drawer's page
 * views rather than from the model.
 */
package com.gallerio.launcher.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherModel;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.folder.FolderIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Apps installed or removed while the home screen runs join or leave the drawer, the home screen and the database. */
@RunWith(RobolectricTestRunner.class)
public class PackageChangeTest {

    /** The labels of the drawer's icons, page by page. */
    private static ArrayList<String> drawer(Launcher launcher) {
        // Every child of each page's icon layer is read as a BubbleTextView, and pages are walked
        // in order, so the labels come out page by page.
        ArrayList<String> shown = new ArrayList<>();
        ViewGroup pages = launcher.mAppsView.mAppsCustomizePagedView;
        for (int p = 0; p < pages.getChildCount(); p++) {
            ViewGroup icons = ((com.gallerio.launcher.CellLayout) pages.getChildAt(p)).getShortcutsAndWidgets();
            for (int i = 0; i < icons.getChildCount(); i++) {
                shown.add(((BubbleTextView) icons.getChildAt(i)).getText().toString());
            }
        }
        return shown;
    }

    /**
     * The worker looper runs first, so the update queued there has run before the main-thread
     * binds it leaves.
     */
    private static void settle() {
        shadowOf(LauncherModel.sWorkerThread.getLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void installedAppJoinsAndRemovedAppLeaves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName maps = TestApps.addApp("Maps");
        ComponentName mail = TestApps.addApp("Mail");
        ComponentName camera = TestApps.addApp("Camera");
        // Maps on the desktop and in a folder with Mail and Camera
        ModelWriter writer = com.gallerio.launcher.LauncherAppState.getInstance(context).getModel().getWriter();
        FolderInfo folder = new FolderInfo();
        folder.title = "Travel";
        // The folder is written first because its id becomes the container of the next three
        // shortcuts.
        writer.addItemToDatabase(folder, ItemInfo.CONTAINER_DESKTOP, 0, 1, 1);
        int cell = 0;
        // Maps is written twice. cell runs from 0 to 3, so the first three shortcuts go into the
        // folder with ranks 0, 1 and 2, and the last, at cell 3, becomes Maps' own desktop icon at
        // x 3, y 0 on screen 0.
        for (ComponentName cn : new ComponentName[]{maps, mail, camera, maps}) {
            ShortcutInfo app = new ShortcutInfo();
            app.itemType = ItemInfo.ITEM_TYPE_APPLICATION;
            app.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn);
            app.rank = cell;
            writer.addItemToDatabase(app, cell < 3 ? folder.id : ItemInfo.CONTAINER_DESKTOP, 0, cell++, 0);
        }
        Launcher launcher = TestApps.startLauncher();
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);

        TestApps.addApp("Weather");
        // The package name given to the shadow must match the one TestApps.addApp gave Weather.
        shadowOf(launcherApps).notifyPackageAdded("com.example.weather");
        settle();
        launcher.showAppsView(true, false);
        ShadowLooper.idleMainLooper();
        assertTrue("drawer: " + drawer(launcher), drawer(launcher).contains("Weather"));

        // Mail's update renames it: the system tells the launcher its package changed
        android.content.pm.ActivityInfo renamed = context.getPackageManager().getActivityInfo(mail, 0);
        renamed.nonLocalizedLabel = "Mail Pro";
        shadowOf(context.getPackageManager()).addOrUpdateActivity(renamed);
        // onPackageChanged is called on the model directly, after the package manager already
        // holds Mail's new label.
        com.gallerio.launcher.LauncherAppState.getInstance(context).getModel().onPackageChanged("com.example.mail", android.os.Process.myUserHandle());
        settle();
        assertTrue("drawer: " + drawer(launcher), drawer(launcher).contains("Mail Pro"));

        // The package is removed from the package manager before the removal is announced, so any
        // query the model makes afterwards no longer finds Maps.
        shadowOf(context.getPackageManager()).removePackage("com.example.maps");
        shadowOf(launcherApps).notifyPackageRemoved("com.example.maps");
        settle();
        assertFalse("drawer: " + drawer(launcher), drawer(launcher).contains("Maps"));
        // Both the desktop Maps icon and the folder's Maps entry must go. The folder keeps the
        // other two in rank order, with Mail under its new name.
        assertNull("no Maps on the home screen", TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo
                && maps.equals(((ShortcutInfo) info).getTargetComponent())));
        FolderIcon icon = (FolderIcon) TestApps.findItemView(launcher, info -> info instanceof FolderInfo);
        ArrayList<String> inFolder = new ArrayList<>();
        for (View item : icon.getFolder().getItemsInReadingOrder()) {
            inFolder.add(((BubbleTextView) item).getText().toString());
        }
        assertEquals("the home screen shows Mail's new name", "[Mail Pro, Camera]", inFolder.toString());
        // The favorites rows are checked by matching the package inside the stored intent text,
        // and try-with-resources closes the cursor.
        try (Cursor c = com.gallerio.launcher.model.LauncherDbHelper.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT _id FROM favorites WHERE intent LIKE ?", new String[]{"%com.example.maps%"})) {
            assertEquals("Maps rows left", 0, c.getCount());
        }
    }
}
