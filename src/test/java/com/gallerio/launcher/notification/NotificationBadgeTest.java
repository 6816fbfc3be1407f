/*
 * Posts a notification straight into NotificationListener and checks the badge on the home-screen
 * icon, both in the BubbleTextView's badge info and in the pixels actually drawn. NATIVE graphics
 * mode is set so that drawing the window fills a bitmap with real pixels. The second test goes
 * through Settings to untick Chat under badge apps and flushes the preferences. It then expects
 * the same post to leave Chat without a badge.
 */
package com.gallerio.launcher.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.ComponentName;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A notification posted through the listener puts an unread badge on its app's icon. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class NotificationBadgeTest {

    /** The system's notification listener is told of a new message from the app. */
    private static void postMessage(ComponentName chat) {
        // A new listener service is created for each post, and the notification is built on the
        // "messages" channel.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "messages")
                .setContentTitle("New message").build();
        // The notification comes from Chat's package with id 7, no tag, uid and pid 0, the current
        // user and no override group key, posted now.
        listener.onNotificationPosted(new StatusBarNotification(chat.getPackageName(), chat.getPackageName(), 7, null,
                0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    @Test
    public void postedNotificationBadgesTheAppIcon() throws Exception {
        ComponentName chat = TestApps.addApp("Chat");
        TestApps.addApp("Notes");
        Launcher launcher = TestApps.startLauncher();
        BubbleTextView chatIcon = (BubbleTextView) TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo
                && chat.equals(((ShortcutInfo) info).getTargetComponent()));
        BubbleTextView notesIcon = (BubbleTextView) TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo
                && "Notes".contentEquals(((ShortcutInfo) info).title));
        assertNull(chatIcon.mBadgeInfo);

        postMessage(chat);
        // The main looper is drained so anything the post queued there has run before the icon is
        // read.
        ShadowLooper.idleMainLooper();

        assertTrue(chatIcon.mBadgeInfo != null && chatIcon.mBadgeInfo.hasBadge());
        assertEquals(1, chatIcon.mBadgeInfo.getNotificationCount());
        // The badge's red is drawn on the icon as the home screen shows it
        android.view.View decor = launcher.getWindow().getDecorView();
        // The whole window is drawn into a bitmap the size of the decor view, and only the chat
        // icon's rectangle, located in window coordinates, is read back.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(shot));
        int[] at = new int[2], pixels = new int[chatIcon.getWidth() * chatIcon.getHeight()];
        chatIcon.getLocationInWindow(at);
        // The stride equals the icon width, so the array holds the icon's rows one after another.
        shot.getPixels(pixels, 0, chatIcon.getWidth(), at[0], at[1], chatIcon.getWidth(), chatIcon.getHeight());
        // A single pixel of exactly this opaque colour value is enough for the check to pass.
        assertTrue("a red badge shows", java.util.Arrays.stream(pixels).anyMatch(p -> p == 0xffe53935));
        assertNull("other apps have no badge", notesIcon.mBadgeInfo);
    }

    @Test
    public void appUntickedInBadgeAppsShowsNoBadge() throws Exception {
        app.task2.PreferenceStore.instance = null;
        ComponentName chat = TestApps.addApp("Chat");
        Launcher launcher = TestApps.startLauncher();
        // Settings > Badge apps asks for notification access, then Chat is unticked
        com.gallerio.launcher.setting.SettingsActivity settings = Robolectric.buildActivity(
                com.gallerio.launcher.setting.SettingsActivity.class).setup().get();
        // The Badge apps row is found by identity in the main fragment's list and clicked.
        android.preference.PreferenceFragment main = (android.preference.PreferenceFragment) settings.getFragmentManager()
                .findFragmentByTag("SETTINGS_FRAGMENT");
        android.widget.ListView rows = main.getView().findViewById(android.R.id.list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) == main.findPreference("pref_badge_apps")) rows.performItemClick(null, i, i);
        }
        com.gallerio.launcher.appbadge.DefaultBadgeAppsActivity badges = Robolectric.buildActivity(
                com.gallerio.launcher.appbadge.DefaultBadgeAppsActivity.class,
                org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        // A dialog is already showing as soon as the badge apps screen is set up.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The app list is taken as the first view under the activity's content.
        android.widget.ListView apps = (android.widget.ListView) ((android.view.ViewGroup) badges.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < apps.getChildCount(); i++) {
            android.view.View row = apps.getChildAt(i);
            if ("Chat".equals(((android.widget.TextView) row.findViewById(com.welrovan.parallax.R.id.appName)).getText().toString())) {
                // Chat starts ticked, and clicking its row unticks it.
                assertTrue(((android.widget.CheckBox) row.findViewById(com.welrovan.parallax.R.id.mark)).isChecked());
                row.performClick();
            }
        }
        // Flushed so the unticked state is stored before the notification arrives.
        TestApps.flushPrefsThread();

        BubbleTextView chatIcon = (BubbleTextView) TestApps.findItemView(launcher, info -> info instanceof ShortcutInfo
                && chat.equals(((ShortcutInfo) info).getTargetComponent()));
        postMessage(chat);
        ShadowLooper.idleMainLooper();
        // With Chat unticked, the post leaves its badge info null.
        assertNull(chatIcon.mBadgeInfo);
    }
}
