/*
 * A plain mutable holder filled from one media row. Equality and hash both use only the path, so
 * two entries with the same path match in lists and sets even when their id or uri differ.
 */
package com.gallery.imageselector.entry;

import android.net.Uri;

/**
 * One picture or video of the device's media store, as the image selector lists it: its file path,
 * the time it was added, its display name, its row id and its content uri.
 */
public class Image {
    public String path;
    public long time;
    public String name;
    public long id;
    public Uri uri;

    public Image() {
    }

    public Image(String path, long time, String name, long id, Uri uri) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.id = id;
        this.uri = uri;
    }

    /** Two entries are the same picture when they name the same file, so selections survive a reload. */
    @Override
    public boolean equals(Object o) {
        // An entry with a null path equals no other entry.
        return o instanceof Image && path != null && path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: entries that are equal share a path, so they share a hash.
        return path == null ? 0 : path.hashCode();
    }
}
