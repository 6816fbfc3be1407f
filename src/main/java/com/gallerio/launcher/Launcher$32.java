/*
 * Runnable that captures an item list, start and end indexes and a force-animate flag. When run,
 * it calls the Launcher's bindItems with exactly those values.
 */
package com.gallerio.launcher;

import java.util.ArrayList;

final class Launcher$32 implements Runnable {
    final Launcher owner;
    final ArrayList items;
    final int start;
    final int end;
    final boolean forceAnimateIcons;

    public Launcher$32(Launcher launcher, ArrayList items, int start, int end, boolean forceAnimateIcons) {
        owner = launcher;
        this.items = items;
        this.start = start;
        this.end = end;
        this.forceAnimateIcons = forceAnimateIcons;
    }

    @Override
    public final void run() {
        int endIndex = end;
        boolean animate = forceAnimateIcons;
        owner.bindItems(items, start, endIndex, animate);
    }
}
