/*
 * One favorites slot: an add slot, an empty slot, or an app component whose icon and intent the
 * adapter caches.
 */
package ui.sidebar;

import android.content.ComponentName;
import android.content.Intent;

import com.gallerio.launcher.FastBitmapDrawable;

public final class FavoriteItem {
    public ComponentName component;
    public FastBitmapDrawable icon;
    public Intent intent;
    public boolean isAddSlot;
    public boolean isEmptySlot;
}
