/*
 * Hosts the sidebar's favorites grid: the constructor wires a five-column grid to a
 * FavoritesAdapter that reads this holder's items, context, padding and tint table, then adds a
 * divider along the row's bottom edge. updateItems() turns a list of components into items,
 * dropping hidden packages and padding the list with empty slots that end in one add slot.
 * showEmptyIcons and useCompactLayout are static, so a value set by one holder applies to all
 * holders and to every adapter bind.
 */
package ui.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.welrovan.sidebar.view.SidebarItemBaseView;
import com.gallerio.launcher.LauncherApplication;

import app.compat.SystemBarHelper;
import app.model.index.DensityUtils;
import app.search.AllAppsProvider;
import app.task2.PreferenceStore;
import app.util4.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class ToolFavoritesHolder extends RecyclerView.ViewHolder {
    public ArrayList allApps;
    public final FavoritesAdapter adapter;
    public final Context context;
    public final int[] placeholderColors;
    public final ArrayList items;
    public static boolean showEmptyIcons;
    public static boolean useCompactLayout;
    public final int padding;

    public ToolFavoritesHolder(Context context, View view) {
        super(view);
        this.items = new ArrayList();
        this.placeholderColors = new int[]{-8147468, -8129310, -739453, -752749, -5267569, -752749, -729213, -729213, -737149, 16777215};
        this.context = context;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.sidebar_tool_collection);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        this.adapter = new FavoritesAdapter(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(this.adapter);
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof AllAppsProvider) {
            this.allApps = ((LauncherApplication) ((AllAppsProvider) applicationContext)).getAllApps();
        }
        this.padding = DisplayUtils.dpToPx(2.5f, context.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (int) context.getResources().getDimension(R.dimen.recycler_divide_size_blur));
        // -1 is MATCH_PARENT width and rule 12 is ALIGN_PARENT_BOTTOM, pinning the divider to the
        // bottom of the row.
        layoutParams.addRule(12);
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.recycler_divide_margin_size_blur2);
        layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.recycler_divide_margin_size_blur2);
        View view2 = new View(context);
        if (DensityUtils.getSideBarMode(context) == 1) {
            int sideScreenColor = SystemBarHelper.getSideScreenColor(context);
            int color = context.getResources().getColor(R.color.news_item_divide_blur);
            // A side-screen color of -1 means none and leaves the plain resource color; otherwise
            // the two are combined by withAlpha.
            view2.setBackgroundColor(sideScreenColor != -1 ? SystemBarHelper.withAlpha(sideScreenColor, color) : color);
        } else {
            // Outside sidebar mode 1 the divider gets no background and the statics change for
            // every holder; the row view must then be a SidebarItemBaseView.
            showEmptyIcons = false;
            useCompactLayout = true;
            ((SidebarItemBaseView) view).applyStyle();
        }
        ((ViewGroup) view).addView(view2, layoutParams);
    }

    public final void updateItems(ArrayList arrayList) {
        int i;
        if (arrayList != null) {
            synchronized (this.items) {
                this.items.clear();
                String string = PreferenceStore.getInstance(this.context).getString(PreferenceStore.getPreferencesName(this.context), "pref_hide_apps", "");
                // Walks the caller's list backward, so removing a hidden entry never shifts an
                // index still to be visited; hidden entries are removed from the caller's list
                // too. A package counts as hidden when its name appears anywhere in the stored
                // string.
                for (int size = arrayList.size() - 1; size >= 0; size--) {
                    FavoriteItem favoriteItem = new FavoriteItem();
                    favoriteItem.component = (ComponentName) arrayList.get(size);
                    if (string.contains(favoriteItem.component.getPackageName())) {
                        arrayList.remove(arrayList.get(size));
                    } else {
                        this.items.add(favoriteItem);
                    }
                }
                // Items were added last-first, so reversing restores the caller's order.
                Collections.reverse(this.items);
                if (useCompactLayout) {
                    i = 10;
                } else {
                    i = this.items.size() < 5 ? 5 : 10;
                }
                // E.g. non-compact with 3 items: target 5, so two fillers, an empty slot then the
                // add slot; 12 items give a negative count, no fillers and no add slot.
                int size2 = i - this.items.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    FavoriteItem favoriteItem2 = new FavoriteItem();
                    if (i2 == size2 - 1) {
                        favoriteItem2.isAddSlot = true;
                    } else {
                        favoriteItem2.isEmptySlot = true;
                    }
                    this.items.add(favoriteItem2);
                }
            }
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
