/*
 * A Runnable that captures the updated and removed shortcut lists and their user, and passes all
 * three to Launcher.bindShortcutsChanged in a single call when run.
 */
package com.gallerio.launcher;

import android.os.UserHandle;

import java.util.ArrayList;

final class Launcher$42 implements Runnable {
	final ArrayList removed;
	final UserHandle user;
	final Launcher launcher;
	final ArrayList updated;

	public Launcher$42(Launcher launcher, ArrayList updated, ArrayList removed, UserHandle user) {
		this.launcher = launcher;
		this.updated = updated;
		this.removed = removed;
		this.user = user;
	}

	@Override
	public final void run() {
		ArrayList removedList = this.removed;
		UserHandle userHandle = this.user;
        this.launcher.bindShortcutsChanged(this.updated, removedList, userHandle);
	}
}
