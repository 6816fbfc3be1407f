/*
 * Shows a delete dialog when a local wallpaper cell is long-pressed. The choose cell is skipped.
 */
package app.theme.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;

public final class WallpaperLongClickListener implements AdapterView.OnItemLongClickListener {
    public final WallpaperLocalView view;

    public WallpaperLongClickListener(WallpaperLocalView wallpaperLocalView) {
        this.view = wallpaperLocalView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view2, int i, long j) {
        // The item id equals the position, so id 0 is the choose cell. It still returns true, so
        // the press is consumed without showing a dialog.
        if (j == 0) {
            return true;
        }
        AlertDialog create = new AlertDialog.Builder(this.view.activity).create();
        create.setTitle("deletewallpaper");
        create.setButton("delete", new WallpaperDeleteClickListener(this, view2, create));
        create.show();
        return true;
    }
}
