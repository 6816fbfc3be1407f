/*
 * An immutable message describing one change; value is typed Object, so a receiver casts it
 * according to key.
 */
package com.welrovan.auto.wallpaper.event;

/** Posted when a wallpaper preference changes: its key and new value. */
public class WallpaperPrefChangeEvent {
    public final String key;
    public final Object value;

    public WallpaperPrefChangeEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
