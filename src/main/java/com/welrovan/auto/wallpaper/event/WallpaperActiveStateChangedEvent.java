/*
 * An immutable message whose only field says whether the wallpaper is now active.
 */
package com.welrovan.auto.wallpaper.event;

/** Posted when the wallpaper starts or stops showing the artwork. */
public class WallpaperActiveStateChangedEvent {
    public final boolean active;

    public WallpaperActiveStateChangedEvent(boolean active) {
        this.active = active;
    }
}
