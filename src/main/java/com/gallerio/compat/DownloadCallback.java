/*
 * A download listener bound to one wallpaper item. Progress goes to the progress dialog the view
 * keeps in downloadDialogs under that item. Success and failure both first remove and close that
 * dialog; success then shows the wallpaper by the item's type and the given name, while failure
 * shows a toast.
 */
package com.gallerio.compat;

import android.content.Context;
import android.widget.Toast;

import com.tortadex.wallpaper.WallpaperItem;

import download.DownloadListener;

/**
 * Follows the download of one live wallpaper for a LiveWallpaperDisplayView: moves its progress
 * dialog, and once unzipped closes it and shows the wallpaper.
 */
public final class DownloadCallback implements DownloadListener {
    public final LiveWallpaperDisplayView view;
    public final Context context;
    public final String name;
    public final WallpaperItem item;

    public DownloadCallback(LiveWallpaperDisplayView view, Context context, String name, WallpaperItem item) {
        this.view = view;
        this.context = context;
        this.name = name;
        this.item = item;
    }

    @Override
    public void onProgress(int percent) {
        // The dialog is looked up on every update, so progress arriving after it has been removed
        // is ignored.
        DownloadProgressDialog dialog = view.downloadDialogs.get(item);
        if (dialog != null) {
            dialog.setProgress(percent);
        }
    }

    @Override
    public void onSuccess(Object paths) {
        // The dialog is closed before the wallpaper is shown; the unzipped paths are not used.
        dismiss();
        view.showJalraRo(item.type, name);
    }

    @Override
    public void onFailure() {
        dismiss();
        Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
    }

    // The entry goes before the dialog is dismissed, so the dismiss listener finds none to clear.
    private void dismiss() {
        DownloadProgressDialog dialog = view.downloadDialogs.remove(item);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
