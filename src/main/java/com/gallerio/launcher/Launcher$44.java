/*
 * A Runnable with two modes, chosen by the constructor. Mode 0 passes a user's removed package
 * names and components to Launcher.bindWorkspaceComponentsRemoved. Mode 1 checks whether a dragged
 * app's package is still installed and reports the result to an uninstall drop-target callback.
 * The fields are loosely typed so that each mode can keep different objects in them.
 */
package com.gallerio.launcher;

import android.content.ComponentName;
import android.os.UserHandle;

import com.gallerio.launcher.compat.LauncherAppsCompat;

import java.util.HashSet;

final class Launcher$44 implements Runnable {
	final Cloneable packageNames;
	final UserHandle user;
	final Launcher launcher;
	public final int mode;
	final Object components;

	public Launcher$44(Launcher launcher, HashSet packageNames, HashSet components, UserHandle user) {
		this.mode = 0;
		this.launcher = launcher;
		this.packageNames = packageNames;
		this.components = components;
		this.user = user;
	}

	public Launcher$44(Launcher launcher, ComponentName componentName, UserHandle user, UninstallDropTarget$DropTargetResultCallback callback) {
		this.mode = 1;
		this.launcher = launcher;
		this.packageNames = componentName;
		this.user = user;
		this.components = callback;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				HashSet packages = (HashSet) this.packageNames;
				HashSet componentSet = (HashSet) this.components;
				UserHandle userHandle = this.user;
				this.launcher.bindWorkspaceComponentsRemoved(packages, componentSet, userHandle);
				break;
			default:
				ComponentName componentName = (ComponentName) this.packageNames;
				boolean removed = false;
				// Removal is reported as true only when LauncherAppsCompat returns no application
				// info for the package under the given user and flags.
				if (LauncherAppsCompat.getInstance(this.launcher).getApplicationInfo(componentName.getPackageName(), 8192, this.user) == null) {
					removed = true;
				}

				((UninstallDropTarget$DropTargetResultCallback) this.components).onDragObjectRemoved(removed);
		}
	}
}
