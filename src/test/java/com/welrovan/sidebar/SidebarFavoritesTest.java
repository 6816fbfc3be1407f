/*
 * Adds fake apps, starts the launcher, opens the sliding sidebar and works its favourites card
 * through the app picker. pick taps the card's add slot, reads the activity the launcher started
 * for a result, runs ChoseAppsActivity with that intent, toggles a row by label and hands the
 * picker's result back to the launcher, so each call is one full round trip. The first test picks
 * Music and then picks it again while it is ticked, which takes it out. The second hides Notes
 * through a preference and expects the picker not to list it.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerio.launcher.ChoseAppsActivity;
import com.gallerio.launcher.FastBitmapDrawable;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.TestApps;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.slidingmenu.SampleListFragment;
import com.welrovan.parallax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ui.sidebar.FavoriteItem;
import ui.sidebar.IconViewHolder;
import ui.sidebar.ToolFavoritesHolder;

/** The sidebar's favourites: the add slot opens the app picker; a picked app shows on the card and can be taken out. */
@RunWith(RobolectricTestRunner.class)
public class SidebarFavoritesTest {

    /** Taps the card's add slot, ticks the app's row in the picker, confirms, and hands the result to the launcher; false when the picker has no such row. */
    private static boolean pick(Launcher launcher, ToolFavoritesHolder card, String label, boolean ticked) {
        // Measuring at an exact 1000 px width with an unspecified height, then laying out, makes
        // the RecyclerView bind holders; without a layout, findViewHolderForAdapterPosition finds
        // none.
        RecyclerView grid = card.itemView.findViewById(R.id.sidebar_tool_collection);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1000, grid.getMeasuredHeight());
        // Each item flagged as an add slot gets a click, and that click opens the picker.
        for (int i = 0; i < card.items.size(); i++) {
            if (((FavoriteItem) card.items.get(i)).isAddSlot) {
                ((IconViewHolder) grid.findViewHolderForAdapterPosition(i)).icon.performClick();
            }
        }
        ShadowActivity.IntentForResult open = shadowOf(launcher).getNextStartedActivityForResult();
        // The launcher must have opened the picker for a result with request code 3003.
        assertEquals(3003, open.requestCode);
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, open.intent).setup().get();
        ListView list = picker.findViewById(R.id.appList);
        boolean found = false;
        // Only rows the ListView has created are searched, so an app absent from them leaves found
        // false; the ticked argument checks the row's box before the click, and clicking a ticked
        // row unticks it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.appName)).getText().toString())) {
                assertEquals(ticked, ((CheckBox) row.findViewById(R.id.mark)).isChecked());
                row.performClick();
                found = true;
            }
        }
        picker.findViewById(R.id.done).performClick();
        // receiveResult matches the launcher's pending request by the intent it started and
        // delivers the picker's result code and data to it.
        shadowOf(launcher).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        return found;
    }

    /** Opens the sidebar and returns its favourites card. */
    private static ToolFavoritesHolder openFavourites(Launcher launcher) {
        launcher.getSlidingMenu().showMenu(false);
        // Idling the main looper for 300 ms of clock time runs the work that opening posts before
        // the fragment's sidebar view is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return ((SampleListFragment) launcher.getSupportFragmentManager()
                .findFragmentById(R.id.sidebar_menu_frame)).sidebarView.toolFavoritesHolder;
    }

    @Test
    public void pickedAppShowsAmongFavouritesAndCanBeTakenOut() throws Exception {
        ComponentName music = TestApps.addApp("Music");
        TestApps.addApp("Notes");
        Launcher launcher = TestApps.startLauncher();
        ToolFavoritesHolder card = openFavourites(launcher);

        assertTrue(pick(launcher, card, "Music", false));
        // A picked app fills the card's first position.
        FavoriteItem first = (FavoriteItem) card.items.get(0);
        assertEquals(music, first.component);
        RecyclerView grid = card.itemView.findViewById(R.id.sidebar_tool_collection);
        // The grid is laid out again so that position 0's holder is bound after the pick; its icon
        // must be the launcher's FastBitmapDrawable.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1000, grid.getMeasuredHeight());
        assertTrue(((IconViewHolder) grid.findViewHolderForAdapterPosition(0)).icon.getDrawable() instanceof FastBitmapDrawable);

        pick(launcher, card, "Music", true);
        // Picking an app that is already ticked takes it out, and the first item no longer names a
        // component.
        assertNull(((FavoriteItem) card.items.get(0)).component);
    }

    @Test
    public void hiddenAppsAreNotOfferedInThePicker() throws Exception {
        TestApps.addApp("Music");
        ComponentName notes = TestApps.addApp("Notes");
        // pref_hide_apps holds package names, each followed by ';'.
        LauncherPrefs.putString(RuntimeEnvironment.getApplication(), "pref_hide_apps", notes.getPackageName() + ";");
        Launcher launcher = TestApps.startLauncher();

        assertFalse(pick(launcher, openFavourites(launcher), "Notes", false));
    }
}
