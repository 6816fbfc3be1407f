/*
 * Plain data holder for one app row: callers fill the public fields, and size and sort order are
 * computed from the three byte counts on every call.
 */
package com.welrovan.sidebar;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.Date;

/**
 * One launcher app row of the app cleaner: label, icon, install date and its storage use (code,
 * data and cache bytes), plus whether the user ticked it for uninstalling.
 */
public class AppItem {
    public String packageName;
    public ResolveInfo resolveInfo;
    public String label;
    public Drawable icon;
    public Date installDate;
    public long appSize;
    public long dataSize;
    public long cacheSize;
    public boolean checked;

    /** Total bytes the app uses: code, data and cache. */
    public long getSize() {
        // Example: 40 MB code, 12 MB data and 3 MB cache give 55 MB.
        return appSize + dataSize + cacheSize;
    }

    /** Size order key: bigger apps sort first. */
    public long getSortOrder() {
        return getSize();
    }
}
