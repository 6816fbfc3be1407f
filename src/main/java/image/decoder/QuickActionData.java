/*
 * Runs the chosen popup action for one app. Settings and uninstall go straight to system intents.
 * The home-screen actions find the launcher through the model's callback, look for an existing
 * shortcut of the app, add one for action 100 when none exists, snap the workspace to its page and
 * close the calling screen. item and context are read without checks, so both must be set before a
 * click arrives.
 */
package image.decoder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.gallerio.launcher.AppInfo;
import com.gallerio.launcher.CellLayout;
import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.LauncherAppState;
import com.gallerio.launcher.LauncherModel$Callbacks;
import com.gallerio.launcher.ShortcutInfo;
import com.gallerio.launcher.Workspace;

import java.util.ArrayList;

import popup.QuickActionPopup;

/**
 * The long-press menu of an app on the search screen's cards: 100 puts the app on the home screen
 * (or shows it there when it is already on it), 103 shows where it is on the home screen, 101
 * opens its system info and 102 asks to uninstall it.
 */
public class QuickActionData implements QuickActionPopup.OnActionItemClickListener {
    public Object adapter;
    public AppInfo item;
    public Context context;

    @Override
    public void onActionItemClick(QuickActionPopup popup, int actionId) {
        ComponentName component = item.intent.getComponent();
        // The uri has the form package:<name>, which both the app details screen and ACTION_DELETE
        // take to name one package.
        Uri packageUri = Uri.parse("package:" + component.getPackageName());
        // Both system actions return before the launcher lookup, so they work even when no
        // Launcher is bound to the model.
        if (actionId == 101) {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
            return;
        }
        if (actionId == 102) {
            context.startActivity(new Intent(Intent.ACTION_DELETE, packageUri));
            return;
        }
        LauncherModel$Callbacks callbacks = LauncherAppState.getInstance(context).getModel().getCallback();
        if (!(callbacks instanceof Launcher)) {
            return;
        }
        Launcher launcher = (Launcher) callbacks;
        Workspace workspace = launcher.getWorkspace();
        View icon = workspace.getFirstMatch((view, info) -> info instanceof ShortcutInfo && component.equals(info.getTargetComponent()));
        // Only action 100 adds a missing shortcut; any other id with no icon on the workspace does
        // nothing more.
        if (icon == null && actionId == 100) {
            icon = addToWorkspace(launcher, component);
        }
        if (icon != null) {
            // A negative index, when the icon's parent is not a workspace page, skips the snap.
            int page = workspace.indexOfChild(workspace.getParentCellLayoutForView(icon));
            if (page >= 0) {
                workspace.snapToPage(page);
            }
            // The home screen comes back over the search screen to show the icon
            if (context instanceof Activity && context != launcher) {
                ((Activity) context).finish();
            }
        }
    }

    /** Puts a shortcut of the app in the first free cell of the home pages; null when all are full. */
    private static View addToWorkspace(Launcher launcher, ComponentName component) {
        AppInfo app;
        // The lookup holds the background app list's lock, so it does not read the list while
        // other holders of that lock change it.
        synchronized (launcher.getModel().mBgAllAppsList) {
            app = launcher.getModel().mBgAllAppsList.findAppInfo(component, Process.myUserHandle());
        }
        if (app == null) {
            return null;
        }
        Workspace workspace = launcher.getWorkspace();
        int[] cell = new int[2];
        // Pages are tried in screen order, skipping the extra empty screen; findCellForSpan fills
        // cell with a free 1x1 cell, and the first page that has one wins.
        for (long screenId : workspace.mScreenOrder) {
            CellLayout page = workspace.getScreenWithId(screenId);
            if (screenId != Workspace.EXTRA_EMPTY_SCREEN_ID && page != null && page.findCellForSpan(cell, 1, 1)) {
                ShortcutInfo shortcut = app.makeShortcut();
                // The shortcut is saved at that page and cell, then bound so that a view exists
                // for getViewForTag to return.
                launcher.getModelWriter().addItemToDatabase(shortcut, ItemInfo.CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
                ArrayList<ItemInfo> items = new ArrayList<>();
                items.add(shortcut);
                launcher.bindItems(items, 0, 1, true);
                return workspace.getViewForTag(shortcut);
            }
        }
        return null;
    }
}
