/*
 * Binds each FavoriteItem in the owning ToolFavoritesHolder's items list to an icon cell; the
 * adapter keeps no list of its own, so the holder must call notifyDataSetChanged after changing
 * that list. An add slot shows the add drawable, an empty slot shows the placeholder, and an app
 * slot shows its cached icon or else looks up its component in the holder's allApps and caches the
 * icon and intent it finds. Every cell gets a click handler built from this adapter and the item.
 */
package ui.sidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.FastBitmapDrawable;

import java.util.ArrayList;

import launcher.cards.ItemClickHandler;

import com.gallerio.launcher.AppInfo;

public final class FavoritesAdapter extends RecyclerView.Adapter {

    public final ToolFavoritesHolder holder;

    public FavoritesAdapter(ToolFavoritesHolder toolFavoritesHolder) {
        this.holder = toolFavoritesHolder;
    }

    @Override 
    public final int getItemCount() {
        return this.holder.items.size();
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IconViewHolder iconViewHolder = (IconViewHolder) viewHolder;
        ToolFavoritesHolder toolFavoritesHolder = this.holder;
        FavoriteItem favoriteItem = (FavoriteItem) toolFavoritesHolder.items.get(i);
        // Cells are recycled, so the tint and padding left by a previous bind are cleared before
        // this item's case applies its own.
        iconViewHolder.icon.clearColorFilter();
        // Placeholder drawable, chosen by the static showEmptyIcons flag; mutate() gives this copy
        // its own state apart from other drawables loaded from the same resource.
        Drawable mutate = ResourcesCompat.getDrawable(toolFavoritesHolder.context.getResources(), ToolFavoritesHolder.showEmptyIcons ? R.drawable.favorite_app_empty : R.drawable.favorite_app_add, null).mutate();
        iconViewHolder.icon.setPadding(0, 0, 0, 0);
        if (favoriteItem.isAddSlot) {
            Drawable mutate2 = ResourcesCompat.getDrawable(toolFavoritesHolder.context.getResources(), R.drawable.favorite_app_add, null).mutate();
            iconViewHolder.icon.setPadding(toolFavoritesHolder.padding, toolFavoritesHolder.padding, toolFavoritesHolder.padding, toolFavoritesHolder.padding);
            iconViewHolder.icon.setImageDrawable(mutate2);
        } else if (favoriteItem.isEmptySlot) {
            iconViewHolder.icon.setPadding(toolFavoritesHolder.padding, toolFavoritesHolder.padding, toolFavoritesHolder.padding, toolFavoritesHolder.padding);
            iconViewHolder.icon.setImageDrawable(mutate);
            if (!ToolFavoritesHolder.showEmptyIcons) {
                iconViewHolder.icon.setColorFilter(toolFavoritesHolder.placeholderColors[i]);
            }
        } else {
            FastBitmapDrawable iconBitmap = favoriteItem.icon;
            if (iconBitmap != null) {
                iconViewHolder.icon.setImageDrawable(iconBitmap);
            } else {
                lookup:
                {
                    // allApps stays null when the application context was not an AllAppsProvider,
                    // and then every uncached app slot falls through to the placeholder.
                    if (toolFavoritesHolder.allApps != null) {
                        for (int i2 = 0; i2 < toolFavoritesHolder.allApps.size(); i2++) {
                            AppInfo appInfo = (AppInfo) toolFavoritesHolder.allApps.get(i2);
                            if (favoriteItem.component.equals(appInfo.componentName)) {
                                // A match whose app has no bitmap is passed over and the scan goes
                                // on to later entries.
                                FastBitmapDrawable iconBitmap2 = appInfo.iconBitmap == null ? null : new FastBitmapDrawable(appInfo.iconBitmap);
                                if (iconBitmap2 != null) {
                                    // Caching the icon and intent means later binds of this item
                                    // take the direct branch above without scanning.
                                    favoriteItem.icon = iconBitmap2;
                                    favoriteItem.intent = appInfo.intent;
                                    iconViewHolder.icon.setImageDrawable(iconBitmap2);
                                    break lookup;
                                }
                            }
                        }
                    }
                    // No installed app with an icon matched: show the placeholder.
                    iconViewHolder.icon.setPadding(toolFavoritesHolder.padding, toolFavoritesHolder.padding, toolFavoritesHolder.padding, toolFavoritesHolder.padding);
                    iconViewHolder.icon.setImageDrawable(mutate);
                    // The modulo keeps the index in range; with ten colors, position 12 uses index
                    // 2.
                    iconViewHolder.icon.setColorFilter(toolFavoritesHolder.placeholderColors[i % toolFavoritesHolder.placeholderColors.length]);
                }
            }
        }
        iconViewHolder.icon.setOnClickListener(new ItemClickHandler(this, favoriteItem, 2));
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new IconViewHolder(LayoutInflater.from(this.holder.context).inflate(R.layout.favorites_item, viewGroup, false));
    }
}
