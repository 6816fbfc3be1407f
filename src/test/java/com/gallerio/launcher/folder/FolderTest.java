/*
 * Tests folders on the home screen. saveFolder writes a folder and its apps through the model's
 * ModelWriter before the launcher starts, so the first load binds them. Each test then finds views
 * by their tags through TestApps.findItemView, drags them with pickUp and dragFinger, or opens the
 * folder's popup. reload loads everything again from the database, which shows what was saved and
 * not just what is on screen. The places compared are strings of container, screen and cell built
 * by place, folderOnScreen and expanded.
 */
package com.gallerio.launcher.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.FolderInfo;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.model.ModelWriter;
import com.gallerio.launcher.popup.PopupContainerWithArrow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** A saved folder shows on the home screen as a folder icon; a tap opens it with its apps, its popup opens it on the desktop. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    /** Saves a folder "Travel" holding the apps at (1,1) of the first page. */
    private static FolderInfo saveFolder(ComponentName... apps) {
        // The writer is taken from the model before any launcher exists, so these rows are in the
        // database when the first load runs.
        ModelWriter writer = LauncherAppState.getInstance(RuntimeEnvironment.getApplication()).getModel().getWriter();
        FolderInfo folder = new FolderInfo();
        folder.title = "Travel";
        // The folder is saved before its apps, because each app uses folder.id as its container.
        writer.addItemToDatabase(folder, ItemInfo.CONTAINER_DESKTOP, 0, 1, 1);
        // Each app's rank is also its cell x with cell y 0: the first app is rank 0 at (0,0), the
        // second rank 1 at (1,0).
        int rank = 0;
        for (ComponentName cn : apps) {
            ShortcutInfo app = new ShortcutInfo();
            app.itemType = ItemInfo.ITEM_TYPE_APPLICATION;
            app.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn);
            app.rank = rank;
            writer.addItemToDatabase(app, folder.id, 0, rank++, 0);
        }
        return folder;
    }

    @Test
    public void folderLeftWithOneAppGivesWayToIt() throws Exception {
        saveFolder(TestApps.addApp("Mail"), TestApps.addApp("Maps"));
        Launcher launcher = TestApps.startLauncher();
        FolderIcon icon = (FolderIcon) TestApps.findItemView(launcher, info -> info instanceof FolderInfo);
        ShortcutInfo mail = icon.getFolderInfo().contents.get(0);

        // The app is removed both from the database row and from the folder's contents in memory,
        // so the screen and a later reload agree.
        launcher.getModelWriter().deleteItemFromDatabase(mail);
        icon.getFolderInfo().remove(mail, false);
        ShadowLooper.idleMainLooper();

        assertTrue("the folder is gone", TestApps.findItemView(launcher, info -> info instanceof FolderInfo) == null);
        View maps = TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo
                && "Maps".contentEquals(((ShortcutInfo) info).title) && ((ShortcutInfo) info).container == ItemInfo.CONTAINER_DESKTOP);
        assertTrue(maps instanceof BubbleTextView);
        com.gallerio.launcher.CellLayout.LayoutParams lp = (com.gallerio.launcher.CellLayout.LayoutParams) maps.getLayoutParams();
        // The last app left takes the folder's own cell, 1,1, as saved by saveFolder.
        assertEquals("Maps takes the folder's cell", "1,1", lp.cellX + "," + lp.cellY);

        // A fresh load finds Maps moved to that cell and the folder gone
        reload(launcher);
        assertTrue(TestApps.findItemView(launcher, info -> info instanceof FolderInfo) == null);
        maps = TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo && "Maps".contentEquals(((ShortcutInfo) info).title));
        ItemInfo moved = (ItemInfo) maps.getTag();
        // After the reload this is read from the loaded item, so it proves the new place was
        // written to the database.
        assertEquals("-100 0 1,1", moved.container + " " + moved.screenId + " " + moved.cellX + "," + moved.cellY);
    }

    /** The view of the app with the given title. */
    private static View app(Launcher launcher, String title) {
        // Titles are compared with contentEquals because a title is a CharSequence.
        return TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo && title.contentEquals(((ShortcutInfo) info).title));
    }

    /** Drags the view onto the target view, holds it there and lets go. */
    private static void dropOn(Launcher launcher, View view, View target) {
        TestApps.pickUp(launcher, view);
        int[] at = TestApps.centre(launcher, target);
        // The finger rests over the target for 100 ms and then lifts; the 1000 ms that follow let
        // the drop's animations and writes finish.
        TestApps.dragFinger(launcher, android.view.MotionEvent.ACTION_MOVE, at, 100);
        TestApps.dragFinger(launcher, android.view.MotionEvent.ACTION_UP, at, 1000);
    }

    /** The titles of the apps in the folder (in its order), and the folder's place. */
    private static String folderOnScreen(Launcher launcher) {
        FolderIcon icon = (FolderIcon) TestApps.findItemView(launcher, info -> info instanceof FolderInfo);
        ArrayList<String> titles = new ArrayList<>();
        // Reading order is the folder's order, so the list shows where each app was added.
        for (View item : icon.getFolder().getItemsInReadingOrder()) {
            titles.add(((BubbleTextView) item).getText().toString());
        }
        ItemInfo info = icon.getFolderInfo();
        // Gives, for example, "[Notes, Photos] at " followed by the folder's container, screen and
        // cell.
        return titles + " at " + info.container + " " + info.screenId + " " + info.cellX + "," + info.cellY;
    }

    @Test
    public void appDroppedOnAppMakesFolderAndOnFolderJoinsIt() throws Exception {
        for (String title : new String[]{"Camera", "Clock", "Files", "Mail", "Maps", "Music", "Notes", "Photos"}) {
            TestApps.addApp(title);
        }
        Launcher launcher = TestApps.startLauncher();
        ItemInfo notes = (ItemInfo) app(launcher, "Notes").getTag();
        // Notes' place is recorded before the drop: the new folder must take the target's cell and
        // list the target first, then the app dropped on it.
        String notesCell = notes.container + " " + notes.screenId + " " + notes.cellX + "," + notes.cellY;

        dropOn(launcher, app(launcher, "Photos"), app(launcher, "Notes"));
        assertEquals("[Notes, Photos] at " + notesCell, folderOnScreen(launcher));
        assertTrue("Photos left its cell", app(launcher, "Photos") == null);

        // Dropping on the folder icon itself adds Music at the end of the folder.
        dropOn(launcher, app(launcher, "Music"), TestApps.findItemView(launcher, info -> info instanceof FolderInfo));
        assertEquals("[Notes, Photos, Music] at " + notesCell, folderOnScreen(launcher));
        // After the reload the same order and cell must come back from the database.
        reload(launcher);
        assertEquals("[Notes, Photos, Music] at " + notesCell, folderOnScreen(launcher));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void appDraggedOutOfOpenFolderLeavesItAndTheFolderGivesWay() throws Exception {
        saveFolder(TestApps.addApp("Mail"), TestApps.addApp("Maps"));
        Launcher launcher = TestApps.startLauncher();
        FolderIcon icon = (FolderIcon) TestApps.findItemView(launcher, info -> info instanceof FolderInfo);
        icon.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Index 1 is Maps, saved with rank 1.
        View maps = icon.getFolder().mContent.getItemsInReadingOrder().get(1);
        assertEquals("Maps", ((BubbleTextView) maps).getText().toString());

        int[] start = TestApps.centre(launcher, maps);
        TestApps.pickUp(launcher, maps);
        // The first move is at the point where Maps was pressed, so the drag starts there before
        // leaving the folder.
        TestApps.dragFinger(launcher, android.view.MotionEvent.ACTION_MOVE, start, 100);
        com.gallerio.launcher.CellLayout page = launcher.getWorkspace().getScreenWithId(0);
        int[] at = new int[2];
        // cellToPoint gives the top-left of cell 3,3 in page coordinates. Adding half a cell moves
        // it to the centre, and the point is then converted in place to drag-layer coordinates.
        page.cellToPoint(3, 3, at);
        at[0] += page.getCellWidth() / 2;
        at[1] += page.getCellHeight() / 2;
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(page, at);
        // The finger first goes to that column but up at y 100, outside the open folder, and holds
        // there for 1 s, so the folder closes before the drop on the cell.
        TestApps.dragFinger(launcher, android.view.MotionEvent.ACTION_MOVE, new int[]{at[0], 100}, 1000);
        assertTrue("the folder closes once the app is out", !icon.getFolder().isOpen());
        TestApps.dragFinger(launcher, android.view.MotionEvent.ACTION_MOVE, at, 100);
        TestApps.dragFinger(launcher, android.view.MotionEvent.ACTION_UP, at, 1000);

        reload(launcher);
        assertTrue("the folder is gone", TestApps.findItemView(launcher, info -> info instanceof FolderInfo) == null);
        // Maps lands on 3,3 of screen 0, and Mail, now alone, takes the folder's cell 1,1.
        assertEquals("-100 0 3,3", place(app(launcher, "Maps")));
        assertEquals("-100 0 1,1", place(app(launcher, "Mail")));
        // A long press must start again, so nothing is left over from the finished drag.
        assertTrue("the home screen takes long presses again", app(launcher, "Maps").performLongClick());
    }

    private static String place(View view) {
        ItemInfo info = (ItemInfo) view.getTag();
        return info.container + " " + info.screenId + " " + info.cellX + "," + info.cellY;
    }

    /** Loads the home screen again from the database. */
    private static void reload(Launcher launcher) {
        // startLoader must report that a load began. The worker looper is drained to run the load,
        // then 1 s of main-looper time lets the bind finish.
        assertTrue(LauncherAppState.getInstance(launcher).getModel().startLoader());
        org.robolectric.Shadows.shadowOf(com.gallerio.launcher.LauncherModel.sWorkerThread.getLooper()).idle();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Long-presses the folder, lifts the finger where it pressed and taps the popup's row. */
    private static void tapPopupRow(Launcher launcher, String label) {
        View icon = TestApps.findItemView(launcher, info -> info instanceof FolderInfo);
        assertTrue(icon.performLongClick());
        // Cancelling the drag that the long press started stands for lifting the finger without
        // moving it; the popup stays open, as getOpen below needs.
        launcher.getDragController().cancelDrag();
        ShadowLooper.idleMainLooper();
        PopupContainerWithArrow popup = PopupContainerWithArrow.getOpen(launcher);
        // The row is found by the label's index in getShortcutLabels, so the labels and the
        // children of mItems must be in the same order. An unknown label gives index -1,
        // getChildAt returns null, and the click throws.
        popup.mItems.getChildAt(java.util.Arrays.asList(popup.getShortcutLabels()).indexOf(label)).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The apps the folder shows open on the desktop, in their cells. */
    private static String expanded(Launcher launcher) {
        View icon = TestApps.findItemView(launcher, info -> info instanceof FolderInfo);
        // grid is null when the folder is not expanded; the loop then adds nothing, and the result
        // is just the style, such as "1 []".
        androidx.recyclerview.widget.RecyclerView grid = icon.findViewById(com.welrovan.parallax.R.id.folder_expand_rv);
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            shown.add(String.valueOf(((BubbleTextView) grid.getChildAt(i)).getText()));
        }
        return ((FolderInfo) icon.getTag()).expandStyle + " " + shown;
    }

    @Test
    public void popupExpandsFolderOnDesktopAndReloadKeepsIt() throws Exception {
        FolderInfo folder = saveFolder(TestApps.addApp("Mail"), TestApps.addApp("Maps"), TestApps.addApp("Camera"));
        // in the last column
        LauncherAppState.getInstance(RuntimeEnvironment.getApplication()).getModel().getWriter().moveItemInDatabase(folder,
                ItemInfo.CONTAINER_DESKTOP, 0, LauncherAppState.getIDP(RuntimeEnvironment.getApplication()).numColumns - 1, 1);
        Launcher launcher = TestApps.startLauncher();

        tapPopupRow(launcher, "Expand 3x3");
        // After "Expand 3x3" the style reads 0 and the grid has nine slots, with the three apps
        // first in their saved order.
        assertEquals("0 [Mail, Maps, Camera, , , , , , ]", expanded(launcher));
        View grid = TestApps.findItemView(launcher, info -> info instanceof FolderInfo).findViewById(com.welrovan.parallax.R.id.folder_expand_rv);
        android.graphics.Rect shown = new android.graphics.Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(grid, shown);
        assertTrue("the open folder stays on the page: " + shown, shown.left >= 0 && shown.right <= launcher.getDragLayer().getWidth());
        // The ancestor three levels above the grid must not clip its children, or the part of the
        // grid outside the folder's cell would not be drawn.
        assertTrue("the page shows all of it, past the folder's cell", !((android.view.ViewGroup) grid.getParent().getParent().getParent()).getClipChildren());
        tapPopupRow(launcher, "Expand 4x1");
        // Reloading after "Expand 4x1" shows that the style (1) and the four-slot grid were saved;
        // after "Collapse", the reload shows an empty grid while the style still reads 1.
        reload(launcher);
        assertEquals("1 [Mail, Maps, Camera, ]", expanded(launcher));
        tapPopupRow(launcher, "Collapse");
        reload(launcher);
        assertEquals("1 []", expanded(launcher));
    }

    @Test
    public void savedFolderShowsAndOpensWithItsApps() throws Exception {
        ComponentName mail = TestApps.addApp("Mail");
        ComponentName maps = TestApps.addApp("Maps");
        TestApps.addApp("Camera");
        saveFolder(mail, maps);

        Launcher launcher = TestApps.startLauncher();
        View view = TestApps.findItemView(launcher, info -> info instanceof FolderInfo);
        assertTrue("the folder shows as a FolderIcon", view instanceof FolderIcon);
        FolderIcon icon = (FolderIcon) view;
        assertEquals("Travel", icon.mFolderName.getText().toString());
        assertEquals(2, icon.getFolderInfo().contents.size());

        icon.performClick();
        ShadowLooper.idleMainLooper();
        // The open folder is looked up among the floating views, and it must be attached to the
        // drag layer.
        Folder open = (Folder) AbstractFloatingView.getOpenView(AbstractFloatingView.TYPE_FOLDER, launcher);
        assertNotNull("the folder is open", open);
        assertEquals(launcher.getDragLayer(), open.getParent());
        ArrayList<String> shown = new ArrayList<>();
        for (View item : open.mContent.getItemsInReadingOrder()) {
            shown.add(((BubbleTextView) item).getText().toString());
        }
        assertEquals("[Mail, Maps]", shown.toString());
        assertEquals("Travel", open.mFolderName.getText().toString());
    }
}
