/*
 * Supplies a grid of local wallpapers. Position 0 is a fixed "choose" cell, and each later
 * position shows thumbnail path i−1 from the view's categories list. Every cell shares one size
 * taken from the column count and screen width. A recycled view is reused only when its id matches
 * the layout the position needs.
 */
package app.theme.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.WallpaperLocalView;

import java.io.File;

import screen.ScreenMetrics;

public final class WallpaperLocalAdapter extends BaseAdapter {
    public final int itemHeight;
    public final int itemWidth;
    public final WallpaperLocalView view;

    public WallpaperLocalAdapter(WallpaperLocalView wallpaperLocalView) {
        this.view = wallpaperLocalView;
        int integer = wallpaperLocalView.getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Width is the screen width minus 10dp gaps around n columns, divided by n. Height is 0.8
        // of that width. Example: screen width 1080, density 2, 3 columns gives (1080−80)/3 = 333
        // wide and 266 tall.
        int i = (int) (((ScreenMetrics.screenWidth - ((integer + 1) * 10 * ScreenMetrics.density)) / ((float) integer)));
        this.itemWidth = i;
        this.itemHeight = (int) (((float) i) * 0.8f);
    }

    /**
     * Returns false for position 0, and for any view without a wallpaperitem image. In those cases
     * nothing is loaded or tagged.
     */
    public final boolean bindItem(int i, View view2) {
        if (i == 0) {
            return false;
        }
        ImageView imageView = (ImageView) view2.findViewById(R.id.wallpaperitem);
        if (imageView != null) {
            WallpaperLocalView localWallpaperView = this.view;
            Activity Activity = localWallpaperView.activity;
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(Activity).load(Uri.fromFile(new File((String) localWallpaperView.categories.get(i - 1)))).override(this.itemWidth, this.itemHeight)).centerCrop()).placeholder(localWallpaperView.placeholderDrawable)).into(imageView);
            WallpaperLocalView ownerView = this.view;
            // The tag is the file name without ".png"; the delete listener adds ".jpg" and ".png"
            // back to it.
            view2.setTag(new File((String) ownerView.categories.get(i - 1)).getName().replace(".png", ""));
            return true;
        }
        return false;
    }

    @Override
    public final int getCount() {
        // One more than the number of thumbnails, to make room for the choose cell at position 0.
        return this.view.categories.size() + 1;
    }

    @Override
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id equals the position, so id 0 always means the choose cell.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        int i2 = this.itemHeight;
        View bindView = view;
        WallpaperLocalView localWallpaperView = this.view;
        if (view == null) {
            if (i != 0) {
                bindView = LayoutInflater.from(localWallpaperView.activity).inflate(R.layout.play_wallpaper_item, viewGroup, false);
            } else {
                bindView = LayoutInflater.from(localWallpaperView.activity).inflate(R.layout.play_wallpaper_choose_item, viewGroup, false);
            }
            bindView.getLayoutParams().height = i2;
        } else {
            if (i != 0) {
                // A recycled view inflated from the other layout has the wrong id, so a fresh view
                // is inflated in its place.
                if (bindView.getId() != R.id.local_wallpaper_item) {
                    bindView = LayoutInflater.from(localWallpaperView.activity).inflate(R.layout.play_wallpaper_item, viewGroup, false);
                    bindView.getLayoutParams().height = i2;
                }
            } else if (bindView.getId() != R.id.local_wallpaper_choose_item) {
                bindView = LayoutInflater.from(localWallpaperView.activity).inflate(R.layout.play_wallpaper_choose_item, viewGroup, false);
                bindView.getLayoutParams().height = i2;
            }
        }
        // If binding fails for a wallpaper position, a new item view is inflated and bound, and it
        // is returned instead.
        if (!bindItem(i, bindView) && i != 0) {
            View inflate = LayoutInflater.from(localWallpaperView.activity).inflate(R.layout.play_wallpaper_item, viewGroup, false);
            inflate.getLayoutParams().height = i2;
            bindItem(i, inflate);
            return inflate;
        }
        return bindView;
    }
}
