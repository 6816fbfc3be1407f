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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** A saved folder shows on the home screen as a folder icon; a tap opens it with its apps. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    @Test
    public void savedFolderShowsAndOpensWithItsApps() throws Exception {
        ComponentName mail = TestApps.addApp("Mail");
        ComponentName maps = TestApps.addApp("Maps");
        TestApps.addApp("Camera");
        ModelWriter writer = LauncherAppState.getInstance(RuntimeEnvironment.getApplication()).getModel().getWriter();
        FolderInfo folder = new FolderInfo();
        folder.title = "Travel";
        writer.addItemToDatabase(folder, ItemInfo.CONTAINER_DESKTOP, 0, 1, 1);
        int rank = 0;
        for (ComponentName cn : new ComponentName[]{mail, maps}) {
            ShortcutInfo app = new ShortcutInfo();
            app.itemType = ItemInfo.ITEM_TYPE_APPLICATION;
            app.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn);
            app.rank = rank;
            writer.addItemToDatabase(app, folder.id, 0, rank++, 0);
        }

        Launcher launcher = TestApps.startLauncher();
        View view = TestApps.findItemView(launcher, info -> info instanceof FolderInfo);
        assertTrue("the folder shows as a FolderIcon", view instanceof FolderIcon);
        FolderIcon icon = (FolderIcon) view;
        assertEquals("Travel", icon.mFolderName.getText().toString());
        assertEquals(2, icon.getFolderInfo().contents.size());

        icon.performClick();
        ShadowLooper.idleMainLooper();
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
