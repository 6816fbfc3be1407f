/*
 * Asks for confirmation before a long-pressed wallpaper in a MineWallpaperView grid is deleted;
 * confirming runs a WallpaperDeleteListener with the item and its cell.
 */
package app.theme.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.parallax.R;
import com.welrovan.theme.store.MineWallpaperView;

public final class WallpaperItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final MineWallpaperView view;

    public WallpaperItemLongClickListener(MineWallpaperView view) {
        this.view = view;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View itemView, int position, long id) {
        // the first cell is the "choose wallpaper" entry and cannot be deleted
        if (id == 0L) {
            return true;
        } else {
            // The item is taken at position - 1, so wallpaperItems must line up with the grid from
            // its second cell.
            WallpaperItem2 item = (WallpaperItem2) this.view.wallpaperItems.get(position - 1);
            (new AlertDialog.Builder(this.view.hostActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert)).setMessage(R.string.theme_lib_message_delete_wallpaper)
                    .setPositiveButton(R.string.theme_lib_delete, new WallpaperDeleteListener(this, item, itemView))
                    .setNegativeButton(R.string.theme_lib_cancel, null).show();
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    }
}
