/*
 * Fills the wallpaper grid of a MineWallpaperView from its lists. Position 0 is a choose cell with
 * its own layout. Positions 1 up to wallpaperPaths.size() are local files, and later positions map
 * into displayedItems, whose images load from URLs. getView picks or re-inflates a layout that
 * matches the position, since a recycled view may be of the other kind, then binds the image
 * through Glide at the cell size.
 */
package app.theme.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.background.WallpaperEntry;
import screen.ScreenMetrics;
import com.bumptech.glide.Glide;
import com.welrovan.parallax.R;
import com.welrovan.theme.store.MineWallpaperView;

import java.io.File;

public final class WallpaperGridAdapter extends BaseAdapter {

    public final MineWallpaperView view;
    public final int imageWidth;
    public final int imageHeight;

    public WallpaperGridAdapter(MineWallpaperView view) {
        this.view = view;
        int columns = this.view.getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Six pixels are taken off the screen width before dividing; a 1086-pixel screen with 3
        // columns gives (1086 - 6)/3 = 360. The height equals the width, so cells are square.
        this.imageWidth = (ScreenMetrics.screenWidth - 6) / columns;
        this.imageHeight = (int) ((float) this.imageWidth * 1.0F);
    }

    /**
     * Position p uses wallpaperPaths entry p - 1, because position 0 is the choose cell. Returns
     * false for position 0 or when the view has no wallpaperitem image, which tells getView to
     * inflate a fresh item layout. The tag is the file name without ".png".
     */
    public final boolean bindWallpaperItem(int position, View itemView) {
        if (position != 0) {
            ImageView imageView = (ImageView) itemView.findViewById(R.id.wallpaperitem);
            if (imageView != null) {
                (Glide.with(this.view.hostActivity).load(Uri.fromFile(new File((String) this.view.wallpaperPaths.get(position - 1)))).override(this.imageWidth, this.imageHeight).centerCrop()).placeholder(this.view.placeholderDrawable).into(imageView);
                itemView.setTag((new File((String) this.view.wallpaperPaths.get(position - 1))).getName().replace(".png", ""));
                return true;
            }
        }

        return false;
    }

    @Override
    public final int getCount() {
        // One cell per displayed entry and per local path, plus the choose cell: 2 paths and 3
        // entries give 6 cells.
        synchronized (this.view.displayedItems) {
            return this.view.displayedItems.size() + this.view.wallpaperPaths.size() + 1;
        }
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (position != 0) {
                convertView = LayoutInflater.from(this.view.hostActivity).inflate(R.layout.mine_wallpaper_view_item, parent, false);
            } else {
                convertView = LayoutInflater.from(this.view.hostActivity).inflate(R.layout.mine_wallpaper_view_item_position0, parent, false);
            }

            // The cell height is set to the image height so rows match the square images.
            convertView.getLayoutParams().height = this.imageHeight;
        } else {
            // The root view id tells which layout a recycled view came from; a view of the wrong
            // kind is replaced by a fresh inflate.
            if (position != 0 && convertView.getId() != R.id.local_wallpaper_item) {
                convertView = LayoutInflater.from(this.view.hostActivity).inflate(R.layout.mine_wallpaper_view_item, parent, false);
                convertView.getLayoutParams().height = this.imageHeight;
            } else {
                if (position == 0 && convertView.getId() != R.id.local_wallpaper_choose_item) {
                    convertView = LayoutInflater.from(this.view.hostActivity).inflate(R.layout.mine_wallpaper_view_item_position0, parent, false);
                    convertView.getLayoutParams().height = this.imageHeight;
                }
            }

        }

        // Covers position 0 and every local file.
        if (position <= this.view.wallpaperPaths.size()) {
            // If binding fails on a recycled view, the view is re-inflated and bound once more.
            if (!this.bindWallpaperItem(position, convertView) && position != 0) {
                convertView = LayoutInflater.from(this.view.hostActivity).inflate(R.layout.mine_wallpaper_view_item, parent, false);
                convertView.getLayoutParams().height = this.imageHeight;
                this.bindWallpaperItem(position, convertView);
            }
        } else {
            // Shifts past the choose cell and the local files: with 2 paths, position 3 becomes
            // index 0 in displayedItems.
            position = position - this.view.wallpaperPaths.size() - 1;
            // If displayedItems is shorter than the count suggests, the cell is returned without
            // an image.
            if (this.view.displayedItems.size() > position) {
                WallpaperEntry entry = (WallpaperEntry) this.view.displayedItems.get(position);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.wallpaperitem);
                if (imageView != null && entry != null) {
                    (Glide.with(this.view.hostActivity).load(entry.imageUrl)
                            .override(this.imageWidth, this.imageHeight).centerCrop()).placeholder(this.view.placeholderDrawable).into(imageView);
                    // Here the entry name tags the ImageView, whereas local files tag the whole
                    // cell.
                    imageView.setTag(entry.name);
                }
            }
        }

        return convertView;
    }
}
