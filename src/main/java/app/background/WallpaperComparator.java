/*
 * Orders either File objects or WallpaperItem objects, depending on a mode fixed at construction.
 * Mode 0 puts directories before files and then sorts by name; every other mode ranks items by
 * where they sit in the static ParallaxWallpaperActivity.wallpaperDataList.
 */
package app.background;

import com.tortadex.wallpaper.WallpaperItem;
import com.gallerio.compat.ParallaxWallpaperActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

public final class WallpaperComparator implements Comparator {
    public final int sortMode;

    public WallpaperComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (this.sortMode) {
            case 0: {
                final File fileA = (File) a;
                final File fileB = (File) b;
                if (fileA.isDirectory() && fileB.isFile()) {
                    return -1;
                } else if (fileA.isFile() && fileB.isDirectory()) {
                    return 1;
                }

                // String.compareTo is case-sensitive, so uppercase names sort before lowercase
                // ones; pairs of two directories or two files both end here.
                return fileA.getName().compareTo(fileB.getName());
            }
            default: {
                final WallpaperItem itemA = (WallpaperItem) a;
                final WallpaperItem itemB = (WallpaperItem) b;
                final ArrayList list = ParallaxWallpaperActivity.wallpaperDataList;
                if (!app.wallpaper3.AppUtils.isNotEmpty(list)) {
                    return 0;
                }

                // indexOf matches by equals, so the first equal element fixes the rank; an absent
                // item, or a list AppUtils.isNotEmpty rejects, makes the pair compare as equal.
                final int indexA = list.indexOf(itemA);
                final int indexB = list.indexOf(itemB);
                if (indexA < 0 || indexB < 0) {
                    return 0;
                }
                if (indexA < indexB) {
                    return -1;
                } else if (indexA > indexB) {
                    return 1;
                }

                return 0;
            }
        }
    }
}
