package com.gallerio.launcher.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gallerio.launcher.BubbleTextView;
import com.gallerio.launcher.CellLayout;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The app drawer lists the installed apps A-Z. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsTest {

    @Test
    public void drawerListsInstalledAppsAtoZ() throws Exception {
        for (String label : new String[]{"Notes", "Camera", "maps", "Browser"}) {
            TestApps.addApp(label);
        }
        Launcher launcher = TestApps.startLauncher();
        // The gesture and search-bar actions open the drawer this way
        launcher.showAppsView(true, false);
        ShadowLooper.idleMainLooper();

        AllAppsContainerView drawer = launcher.mAppsView;
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(launcher.getDragLayer(), drawer.getParent());
        ArrayList<String> shown = new ArrayList<>();
        CellLayout page = (CellLayout) drawer.mAppsCustomizePagedView.getChildAt(0);
        for (int y = 0; y < page.getCountY(); y++) {
            for (int x = 0; x < page.getCountX(); x++) {
                View v = page.getChildAt(x, y);
                if (v != null) {
                    shown.add(((BubbleTextView) v).getText().toString());
                }
            }
        }
        int browser = shown.indexOf("Browser");
        assertTrue("drawer shows " + shown, browser >= 0);
        assertEquals(shown.subList(browser, browser + 4).toString(), "[Browser, Camera, maps, Notes]");

        launcher.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
    }
}
