/*
 * Passes value, cast to Artwork, to updateShortcut of the ArtworkInfoShortcutController held in
 * target when run.
 */
package androidx.core.content.res;

import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.shortcuts.ArtworkInfoShortcutController;

/** The app's merged runnable (placed in this package by R8): kind 1 updates the controller's artwork shortcut. */
public final class ShortcutUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * A null value passes the cast and reaches updateShortcut as null.
     */
    public final Object value;

    public ShortcutUpdateRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        ((ArtworkInfoShortcutController) target).updateShortcut((Artwork) value);
    }
}
