/*
 * Turns a loaded live wallpaper list into a new grid adapter. The list is copied into the view's
 * items, an adapter is sized for two columns, and it replaces the RecyclerView's adapter.
 */
package callback;

import android.util.DisplayMetrics;

import app.background.WallpaperListAdapter;
import app.background.WallpaperListListener;

import com.welrovan.theme.store.livewallpaper.LiveWallpaperTabView;

import java.util.ArrayList;

/**
 * Hears the end of a wallpaper list load. Kind 2: LiveWallpaperTabView (the target) shows the
 * loaded live wallpapers in its two-column grid; the adapter becomes the tab's current one.
 */
public final class TabClickListener implements WallpaperListListener {
    public final Object target;
    public final int kind;

    public TabClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onListLoaded(ArrayList list) {
        // target must be a LiveWallpaperTabView; any other object throws ClassCastException.
        LiveWallpaperTabView view = (LiveWallpaperTabView) target;
        // Cleared and refilled in place, so the view and the new adapter share one list object.
        view.items.clear();
        view.items.addAll(list);
        WallpaperListAdapter adapter = new WallpaperListAdapter();
        adapter.context = view.context;
        adapter.items = view.items;
        // Two columns with 12dp gaps, thumbnails in the screen's 16:9 shape.
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // The 36dp is three 12dp gaps, one on each side and one between the columns. For example,
        // 1080 px at density 3 gives (1080 - 108) / 2 = 486 px per item.
        adapter.itemWidth = (int) ((metrics.widthPixels - 36 * metrics.density) / 2);
        // For example, 486 * 1.78 gives 865 px after truncation.
        adapter.itemHeight = (int) (adapter.itemWidth * 1.78F);
        view.currentItem = adapter;
        view.recyclerView.setAdapter(adapter);
    }
}
