package com.welrovan.auto.wallpaper.event;

/** Posted once a wallpaper has been set, so screens waiting on it can close their progress. */
public class WallpaperSetSucEvent {
}
