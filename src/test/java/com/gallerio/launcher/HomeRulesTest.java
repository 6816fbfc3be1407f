/*
 * Collects home-screen rules that sit beside the main jobs, each test starting its own launcher
 * through TestApps. icon finds a BubbleTextView by the component its ShortcutInfo targets, and it
 * is looked up again after each change rather than kept. Badge counts are fed through a
 * NotificationListener service built by Robolectric, with StatusBarNotification objects made by
 * sbn. The folder test writes items straight to the database through the model's ModelWriter
 * before the launcher starts, so they load as stored.
 */
package com.gallerio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.content.ComponentName;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.gallerio.launcher.model.ModelWriter;
import com.gallerio.launcher.notification.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home screen's rules beside its jobs: back out of the edit panel, gone apps, badge counts, a folder fuller than its open row, a full page. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    private static BubbleTextView icon(Launcher launcher, ComponentName cn) {
        return (BubbleTextView) TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo
                && cn.equals(((ShortcutInfo) info).getTargetComponent()));
    }

    @Test
    public void backLeavesTheEditPanel() throws Exception {
        Launcher launcher = TestApps.startLauncher();
        // The long click opens the edit panel and turns the dock INVISIBLE, so it keeps its space.
        // Back must undo both and return the workspace to STATE_NORMAL.
        launcher.getWorkspace().performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.VISIBLE, launcher.getOverviewPanel().getVisibility());
        assertEquals(android.view.View.INVISIBLE, launcher.mHotseat.getVisibility());
        launcher.onBackPressed();
        assertEquals(android.view.View.VISIBLE, launcher.mHotseat.getVisibility());
        assertEquals(android.view.View.GONE, launcher.getOverviewPanel().getVisibility());
        assertEquals(Workspace.STATE_NORMAL, launcher.getWorkspace().mState);
    }

    @Test
    public void tappedAppWhoseActivityIsGoneSaysNotInstalled() throws Exception {
        ComponentName mail = TestApps.addApp("Mail");
        Launcher launcher = TestApps.startLauncher();
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent
        // that resolves to no activity. Removing Mail after loading therefore turns its tap into a
        // failed start, which must end in a toast.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Shadows.shadowOf(launcher.getPackageManager()).removeActivity(mail);

        icon(launcher, mail).performClick();
        assertEquals("App isn't installed.", ShadowToast.getTextOfLatestToast());
        // No activity may be recorded as started.
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
    }

    private static StatusBarNotification sbn(ComponentName app, int id, boolean ongoing) {
        // The channel id "messages" is passed as it stands; only the ongoing flag differs between
        // the notifications.
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "messages")
                .setContentTitle("New message").setOngoing(ongoing).build();
        // Package and opPkg are the app's package, with no tag, uid and initialPid 0, no group
        // key, and the current time as post time. The id tells one notification of the app from
        // another.
        return new StatusBarNotification(app.getPackageName(), app.getPackageName(), id, null, 0, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void badgeCountsUnreadAndGoesWhenTheyAreRemoved() throws Exception {
        ComponentName chat = TestApps.addApp("Chat");
        Launcher launcher = TestApps.startLauncher();
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

        listener.onNotificationPosted(sbn(chat, 1, true));
        listener.onNotificationPosted(sbn(chat, 2, false));
        listener.onNotificationPosted(sbn(chat, 3, false));
        ShadowLooper.idleMainLooper();
        // Three were posted and one is ongoing, so 3 - 1 = 2.
        assertEquals("an ongoing one is not unread", 2, icon(launcher, chat).mBadgeInfo.getNotificationCount());

        // A newly built notification with id 2 stands for the one posted earlier; the count falls
        // from 2 to 1.
        listener.onNotificationRemoved(sbn(chat, 2, false));
        ShadowLooper.idleMainLooper();
        assertEquals(1, icon(launcher, chat).mBadgeInfo.getNotificationCount());
        listener.onNotificationRemoved(sbn(chat, 3, false));
        ShadowLooper.idleMainLooper();
        BubbleTextView view = icon(launcher, chat);
        // With nothing unread, the icon may have no badge info at all or info without a badge;
        // both are accepted.
        assertFalse(view.mBadgeInfo != null && view.mBadgeInfo.hasBadge());

        // A reconnected listener finds none active: a badge posted before goes too
        listener.onNotificationPosted(sbn(chat, 4, false));
        ShadowLooper.idleMainLooper();
        listener.onListenerConnected();
        ShadowLooper.idleMainLooper();
        // Stricter than the check above: the badge info must be null.
        assertNull(icon(launcher, chat).mBadgeInfo);
    }

    @Test
    public void folderOpenAsARowSortsByCellAndItsLastCellOpensTheRest() throws Exception {
        ModelWriter writer = LauncherAppState.getInstance(RuntimeEnvironment.getApplication()).getModel().getWriter();
        FolderInfo folder = new FolderInfo();
        // FLAG_EXPANDED and expandStyle 1 are set as they stand. folder.id is read after
        // addItemToDatabase, as the apps' container.
        folder.options = FolderInfo.FLAG_EXPANDED;
        folder.expandStyle = 1;
        writer.addItemToDatabase(folder, ItemInfo.CONTAINER_DESKTOP, 0, 1, 1);
        String[] labels = {"Mail", "Maps", "Camera", "Notes", "Clock"};
        // Apps are written out of cell order: Maps 0, Camera 1, Mail 2, Notes 3, Clock 4. The
        // row's first cell must therefore be Maps.
        int[] cells = {2, 0, 1, 3, 4};
        for (int i = 0; i < labels.length; i++) {
            ShortcutInfo app = new ShortcutInfo();
            app.itemType = ItemInfo.ITEM_TYPE_APPLICATION;
            app.intent = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                    .setComponent(TestApps.addApp(labels[i]));
            writer.addItemToDatabase(app, folder.id, 0, cells[i], 0);
        }
        Launcher launcher = TestApps.startLauncher();
        android.view.ViewGroup row = TestApps.findItemView(launcher, info -> info instanceof FolderInfo)
                .findViewById(com.welrovan.parallax.R.id.folder_expand_rv);
        // Five apps show as four cells, and the fourth stands for the apps from cell 3 on.
        assertEquals(4, row.getChildCount());

        row.getChildAt(0).performClick();
        assertEquals("the first cell is the app of the lowest cell", "com.example.maps",
                Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        row.getChildAt(3).performClick();
        // Idling lets the folder open, and it is then found as the open floating view of
        // TYPE_FOLDER.
        ShadowLooper.idleMainLooper();
        assertNull("the stacked cell launches no app", Shadows.shadowOf(launcher).getNextStartedActivity());
        assertNotNull("it opens the folder", AbstractFloatingView.getOpenView(AbstractFloatingView.TYPE_FOLDER, launcher));
    }

    @Test
    public void appsBeyondAFullPageGoToTheNextPageAndSoDoesAnAppAddedFromSearch() throws Exception {
        for (int i = 0; i < 25; i++) {
            TestApps.addApp("App" + (char) ('a' + i));
        }
        Launcher launcher = TestApps.startLauncher();
        CellLayout first = (CellLayout) launcher.mWorkspace.getChildAt(0);
        CellLayout second = (CellLayout) launcher.mWorkspace.getChildAt(1);
        assertEquals("the first page is full", 20, first.getShortcutsAndWidgets().getChildCount());
        // onSecond counts what the second page already holds; the new app is expected at the next
        // cell of row 0, so for onSecond = 5 that is 5,0.
        int onSecond = second.getShortcutsAndWidgets().getChildCount();

        ComponentName zoo = TestApps.addApp("Zoo");
        // The LauncherApps callback is fired by hand. The model's worker looper is idled to handle
        // it, and the main looper to bind the result, so the app is in the all-apps list but not
        // on the home screen.
        Shadows.shadowOf(launcher.getSystemService(android.content.pm.LauncherApps.class)).notifyPackageAdded("com.example.zoo");
        Shadows.shadowOf(LauncherModel.sWorkerThread.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        assertNull("not on the home screen until asked", icon(launcher, zoo));
        // The action data gets the launcher as context and Zoo's AppInfo as item, and
        // onActionItemClick with 100 must put the app on the home screen.
        image.decoder.QuickActionData add = new image.decoder.QuickActionData();
        add.context = launcher;
        add.item = launcher.getModel().mBgAllAppsList.findAppInfo(zoo, Process.myUserHandle());
        add.onActionItemClick(null, 100);
        ShadowLooper.idleMainLooper();

        BubbleTextView view = icon(launcher, zoo);
        assertEquals(second, launcher.mWorkspace.getParentCellLayoutForView(view));
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        assertEquals(onSecond + ",0", lp.cellX + "," + lp.cellY);
    }
}
