/*
 * Process-wide store of FavoriteEntry objects, backed by sort_favorite.db. getInstance creates the
 * store once and schedules a RefreshRunnable on it. Each list getter copies favorites, drops null
 * entries and those on the wrong side of state 1, and sorts the copy, so callers never reorder the
 * shared list.
 */
package favorite;

import android.content.ComponentName;
import android.content.Context;

import androidx.activity.RefreshRunnable;

import com.google.android.material.color.utilities.MostUsedFirstComparator;

import app.wallpaper3.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * お気に入り
 */
public final class FavoriteStore {
    public final FavoriteDbHelper dbHelper;
    public final ArrayList favorites;
    public final ArrayList nonFavorites;

    public static final LastAccessComparator lastAccessComparator = new LastAccessComparator();
    public static FavoriteStore instance;

    public static FavoriteStore getInstance(Context context) {
        if (instance == null)
        {
            instance = new FavoriteStore(context);
            // The refresh is scheduled only on the call that creates the instance.
            AppUtils.execute(new RefreshRunnable(instance, 8), null);
        }
        return instance;
    }

    //お気に入り
    public final ArrayList getFavorites() {
        //FavoriteのArrayListをnewする
        ArrayList arraylist = new ArrayList(favorites);
        // Walking from the end means remove(i) shifts only entries that have already been checked.
        for(int i = arraylist.size() - 1; i >= 0; i--) {
            FavoriteEntry favoriteentry = (FavoriteEntry)arraylist.get(i);
            if(favoriteentry == null || favoriteentry.state != 1L)
                arraylist.remove(i);
        }

        // Only entries with state exactly 1 are kept; they are sorted by a MostUsedFirstComparator
        // built with argument 2.
        Collections.sort(arraylist, new MostUsedFirstComparator(2));
        return arraylist;
    }

    //非お気に入り
    public final ArrayList getNonFavorites() {
        //FavoriteのArrayListをnewする
        ArrayList arraylist = new ArrayList(favorites);
        for(int i = arraylist.size() - 1; i >= 0; i--) {
            FavoriteEntry favoriteentry = (FavoriteEntry)arraylist.get(i);
            // This is the opposite filter: any state other than 1 is kept, then ordered by group
            // and newest lastAccess.
            if(favoriteentry == null || favoriteentry.state == 1L)
                arraylist.remove(i);
        }

        Collections.sort(arraylist, new ComponentOrderComparator());
        return arraylist;
    }

    public final List getFavoritesByLastAccess() {
        //FavoriteEntryのArrayListをnewする
        ArrayList arraylist = new ArrayList(favorites);
        for(int i = arraylist.size() - 1; i >= 0; i--) {
            FavoriteEntry favoriteentry = (FavoriteEntry)arraylist.get(i);
            if(favoriteentry == null || favoriteentry.state != 1L)
                //削除
                arraylist.remove(i);
        }

        // Same favorite filter as getFavorites, but ordered with the newest lastAccess first.
        Collections.sort(arraylist, lastAccessComparator);
        return arraylist;
    }

    public FavoriteStore(Context context) {
        dbHelper = new FavoriteDbHelper(context.getApplicationContext(), "sort_favorite.db", null, 2);
        favorites = new ArrayList();
        nonFavorites = new ArrayList();
    }

    public final FavoriteEntry findEntry(ComponentName cn) {
        // When there are duplicates, the entry nearest the end wins. A null component always
        // returns null.
        for(int i = favorites.size() - 1; i >= 0; i--) {
            FavoriteEntry entry = (FavoriteEntry) favorites.get(i);
            if(cn != null && entry != null && cn.equals(entry.componentName))
                return entry;
        }
        return null;
    }
}
