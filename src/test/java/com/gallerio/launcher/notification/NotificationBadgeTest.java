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
public class NotificationBadgeTest {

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

        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "messages")
                .setContentTitle("New message").build();
        listener.onNotificationPosted(new StatusBarNotification(chat.getPackageName(), chat.getPackageName(), 7, null,
                0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis()));
        ShadowLooper.idleMainLooper();

        assertTrue(chatIcon.mBadgeInfo != null && chatIcon.mBadgeInfo.hasBadge());
        assertEquals(1, chatIcon.mBadgeInfo.getNotificationCount());
        assertNull("other apps have no badge", notesIcon.mBadgeInfo);
    }
}
