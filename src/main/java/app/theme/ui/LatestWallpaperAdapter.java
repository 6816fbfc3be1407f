/*
 * Binds a list of wallpaper items to grid cells, each showing the item's preview URL loaded
 * through Glide with a default placeholder. The caller sets items, inflater and itemHeight before
 * cells are requested. The caller calls clear to drop item data and empty the LRU cache.
 */
package app.theme.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.bumptech.glide.Glide;
import com.welrovan.parallax.R;

import java.util.List;

import app.theme.ui.WallpaperItem2;

public final class LatestWallpaperAdapter extends BaseAdapter {

    public List<WallpaperItem2> items;
    public LruCache cache;
    public int itemHeight;


    public LayoutInflater inflater;
    public Context context;


    /**
     * Expects items to be non-null. It blanks each item's string fields, empties and drops the
     * list, and evicts the cache, so getCount reports 0 afterwards.
     */
    public void clear(){
        inflater = null;
        for (WallpaperItem2 wo : items){
            wo.name = null;
            wo.localPath = null;
            wo.previewUrl = null;
            wo.url = null;
            wo.category = null;
            wo.tag = null;
        }
        items.clear ();
        items = null;
        if (cache != null)
            cache.evictAll ();
    }

    @Override
    public int getCount() {
        return (null != items) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View contentView = view;
        final int tmpItemHeight = itemHeight;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.wallpaper_latest_view_item, parent, false);
        }
        // Height is applied on every bind, recycled cells included, so a changed itemHeight takes
        // effect as cells are rebound.
        contentView.getLayoutParams().height = tmpItemHeight;
        WallpaperItem2 wi = items.get(position);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.wallpaperitem);
        Glide.with(imageView).load(wi.previewUrl).placeholder(R.drawable.ic_wallpaper_default_images).into(imageView);
        // The cell carries its bound item as its tag, replacing any earlier item when the cell is
        // recycled.
        contentView.setTag(wi);
        return contentView;
    }
}
