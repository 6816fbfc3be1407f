/*
 * Runnable that fills the item's title and icon through the cache, passing false. It then hands a
 * Launcher$37, built with this runnable and 2, to the cache's main thread executor.
 */
package com.gallerio.launcher;

/**
 * Loads an item's full icon and title on the icon cache's worker thread, then has the receiver
 * redraw the item on the main thread.
 */
final class IconCache$1 implements Runnable {
    final IconCache cache;
    final Object caller;
    final Object info;

    IconCache$1(IconCache cache, IconCache$ItemInfoUpdateReceiver caller, ItemInfoWithIcon info) {
        this.cache = cache;
        this.caller = caller;
        this.info = info;
    }

    @Override
    public void run() {
        cache.getTitleAndIcon((ItemInfoWithIcon) info, false);
        cache.mMainThreadExecutor.execute(new Launcher$37(this, 2));
    }
}
