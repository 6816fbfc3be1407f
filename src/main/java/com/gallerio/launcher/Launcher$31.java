/*
 * Runnable that captures the new screens and three app lists. When run, it passes them unchanged,
 * in constructor order, to the Launcher's bindAppsAdded.
 */
package com.gallerio.launcher;

import java.util.ArrayList;

final class Launcher$31 implements Runnable {
    final Launcher owner;
    final ArrayList newScreens;
    final ArrayList addNotAnimated;
    final ArrayList addAnimated;
    final ArrayList addedApps;

    public Launcher$31(Launcher launcher, ArrayList newScreens, ArrayList addNotAnimated, ArrayList addAnimated, ArrayList addedApps) {
        owner = launcher;
        this.newScreens = newScreens;
        this.addNotAnimated = addNotAnimated;
        this.addAnimated = addAnimated;
        this.addedApps = addedApps;
    }

    @Override
    public final void run() {
        ArrayList animated = addAnimated;
        ArrayList added = addedApps;
        owner.bindAppsAdded(newScreens, addNotAnimated, animated, added);
    }
}
