/*
 * Theme entry: title string id, wallpaper drawable id, theme package name, and a drawable name
 * looked up at bind time.
 */
package com.gallerio.launcher.welcomeguide;

final class ThemeInfo {
    final int titleId;
    final int wallpaperId;
    final String themePkg;
    final String iconId;

    public ThemeInfo(int titleId, int wallpaperId, String themePkg, String iconId) {
        this.themePkg = themePkg;
        this.titleId = titleId;
        this.iconId = iconId;
        this.wallpaperId = wallpaperId;
    }
}
