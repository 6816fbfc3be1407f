/*
 * Deletes one wallpaper's files after the user confirms a delete dialog, then reloads the
 * thumbnail list and rebuilds the grid's items so the entry disappears. Plain images and their
 * thumbnail are removed through WallpaperUtils, using the base path stored as the tag view's tag.
 * Video and live wallpapers are removed from the app's external files directory.
 */
package app.theme.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.wallpaper2.WallpaperUtils;
import com.welrovan.theme.store.MineWallpaperView;

import java.io.File;

public final class WallpaperDeleteListener implements DialogInterface.OnClickListener {
    public final WallpaperItemLongClickListener owner;
    public final WallpaperItem2 item;
    /**
     * Its tag holds the wallpaper's path without an extension, and every deletion below appends an
     * extension to it.
     */
    public final View tagView;

    public WallpaperDeleteListener(WallpaperItemLongClickListener owner, WallpaperItem2 item, View tagView) {
        this.owner = owner;
        this.item = item;
        this.tagView = tagView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WallpaperItem2 item = this.item;
        if (item.type.equals("normal")) {
            String basePath = this.tagView.getTag().toString();
            // The saved image may have any of three extensions, so each one is tried, while the
            // thumbnail is removed only under its .png name.
            WallpaperUtils.deleteBaseFile(basePath + ".jpg");
            WallpaperUtils.deleteBaseFile(basePath + ".png");
            WallpaperUtils.deleteBaseFile(basePath + ".jpeg");
            WallpaperUtils.deleteThumbnail(basePath + ".png");
        } else {
            // Only the thumbnail goes through WallpaperUtils here; the wallpaper's own files are
            // looked up by item.name under the external files directory.
            WallpaperUtils.deleteThumbnail(this.tagView.getTag().toString() + ".png");
            Context context = this.owner.view.getContext();
            String name = item.name;
            // This is null when shared storage is unavailable, in which case only the thumbnail
            // has been removed.
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                if (item.type.equals("type_video_wallpaper")) {
                    // Remove the preview image and the video itself
                    String basePath = externalFilesDir.getPath() + File.separator + "GardeLia" + File.separator + name;
                    File imageFile = new File(basePath + ".jpg");
                    File videoFile = new File(externalFilesDir.getPath() + File.separator + "GardeLia" + File.separator + name + ".mp4");
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }

                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                } else {
                    // Remove the unpacked live wallpaper folder and its zip
                    String folderPath = externalFilesDir.getPath() + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + name;
                    File folder = new File(folderPath);
                    if (folder.exists()) {
                        File[] files = folder.listFiles();

                        // Children are deleted first because File.delete removes a directory only
                        // when it is empty.
                        for (int index = 0; index < files.length; ++index) {
                            files[index].delete();
                        }

                        folder.delete();
                    }

                    File zipFile = new File(folderPath + ".zip");
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                }
            }
        }

        // Runs for every type. The path list is reloaded first because buildWallpaperItems builds
        // from it, and then the adapter is told to redraw.
        this.owner.view.wallpaperPaths = WallpaperUtils.listThumbnails();
        MineWallpaperView wallpaperView = this.owner.view;
        wallpaperView.wallpaperItems = MineWallpaperView.buildWallpaperItems(wallpaperView.wallpaperPaths);
        wallpaperView.gridAdapter.notifyDataSetChanged();
    }
}
