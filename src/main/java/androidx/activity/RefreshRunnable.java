/*
 * Dispatches one refresh on target by kind. Kind 5 rebuilds a sidebar reached through a broadcast
 * receiver's owner, and kind 8 reloads the favorite table into FavoriteStore. Every other kind
 * redraws the theme adapter.
 */
package androidx.activity;

import android.content.ComponentName;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrovan.sidebar.SidebarBroadcastReceiver;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.theme.store.MineThemeView;

import favorite.FavoriteEntry;
import favorite.FavoriteStore;

/**
 * The app's merged runnables (placed in this package by R8), one job per kind: 5 rebuilds the
 * sidebar cards of the receiver's sidebar, 8 loads the favorite table into the store, 15 redraws
 * the "mine" theme list.
 */
public final class RefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public RefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ((SidebarContainerView) ((SidebarBroadcastReceiver) target).owner).refreshCards();
                break;
            case 8:
                loadFavorites((FavoriteStore) target);
                break;
            default:
                ((MineThemeView) target).notifyAdapterChanged();
                break;
        }
    }

    /** Reads every row of the favorite table; the installed column holds the favorite state. */
    private static void loadFavorites(FavoriteStore store) {
        SQLiteDatabase db = store.dbHelper.getReadableDatabase();
        // Column indexes 0 to 4 below follow the order of this projection, so both must change
        // together. The try block closes the cursor even when reading fails.
        try (Cursor c = db.query("favorite", new String[]{"componentname", "package", "installed", "count", "lastAccess"},
                null, null, null, null, null)) {
            synchronized (store.favorites) {
                // The old entries are cleared only after the query has returned, so a failing
                // query leaves the list as it was.
                store.favorites.clear();
                while (c.moveToNext()) {
                    ComponentName cn = ComponentName.unflattenFromString(c.getString(0));
                    // A name that ComponentName cannot unflatten gives null, and its row is
                    // dropped rather than stored.
                    if (cn == null) {
                        continue;
                    }
                    FavoriteEntry entry = new FavoriteEntry(cn);
                    entry.packageName = c.getString(1);
                    entry.state = c.getLong(2);
                    entry.count = c.getInt(3);
                    entry.lastAccess = c.getLong(4);
                    store.favorites.add(entry);
                }
            }
        }
    }
}
