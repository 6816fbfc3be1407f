/*
 * Posted to the UI thread by IconLoadTask, this shows one entry's bitmap as the square top icon of
 * its TextView. index must match the entry's position in both appEntries and iconViews.
 */
package app.iconshape;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import app.model.index.AppEntry;

/**
 * Sets an entry's icon as the top drawable of its TextView.
 */
public final class IconDrawableBinder implements Runnable {

    public final IconLoadTask parent;
    public final AppEntry iconInfo;
    public final int index;

    public IconDrawableBinder(IconLoadTask icontaskThread, AppEntry info, int i) {
        parent = icontaskThread;
        iconInfo = info;
        index = i;
    }

    @Override
    public final void run() {
        BitmapDrawable drawable = new BitmapDrawable(iconInfo.icon);
        int i = parent.activity.iconSize;
        // setCompoundDrawables uses the drawable's current bounds, so without this the icon would
        // have no size.
        drawable.setBounds(0, 0, i, i);
        ((TextView) parent.activity.iconViews.get(index)).setCompoundDrawables(null, drawable, null, null);
    }
}
