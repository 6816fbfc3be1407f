/*
 * Immutable built-in wallpaper entry: the name applied to the preview, plus title and icon
 * resource ids.
 */
package com.gallerio.launcher.welcomeguide;

final class WallpaperInfo {

    final String themePkg;

    final int titleId;

    final int iconId;

    public WallpaperInfo(String pkg, int titleId, int iconId) {
        themePkg = pkg;
        this.titleId = titleId;
        this.iconId = iconId;
    }
}
