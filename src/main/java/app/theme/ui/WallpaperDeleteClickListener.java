/*
 * Deletes a local wallpaper after the user confirms. The item view's tag is used as a base name
 * for two files, the ".jpg" image and the ".png" thumbnail. The thumbnail list is then reloaded,
 * the grid is refreshed, and the dialog is closed.
 */
package app.theme.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.wallpaper2.WallpaperUtils;

public final class WallpaperDeleteClickListener implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;
    public final WallpaperLongClickListener owner;
    public final View view;

    public WallpaperDeleteClickListener(WallpaperLongClickListener owner, View view, AlertDialog alertDialog) {
        this.owner = owner;
        this.view = view;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The tag is the thumbnail file name with ".png" removed, as set by
        // WallpaperLocalAdapter.bindItem.
        String tag = this.view.getTag().toString();
        WallpaperUtils.deleteBaseFile(tag + ".jpg");
        WallpaperUtils.deleteThumbnail(tag + ".png");
        WallpaperLongClickListener wallpaperLongClickListener = this.owner;
        // Reading the thumbnail list again after the deletes keeps the removed item out of the
        // grid.
        wallpaperLongClickListener.view.categories = WallpaperUtils.listThumbnails();
        wallpaperLongClickListener.view.adapter.notifyDataSetChanged();
        this.dialog.cancel();
    }
}
