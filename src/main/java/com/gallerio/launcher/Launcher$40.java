/*
 * A mode-switched Runnable that holds one payload and later passes it to one of three Launcher
 * bind methods.
 */
package com.gallerio.launcher;

import com.gallerio.launcher.util.ViewOnDrawExecutor;

import java.util.ArrayList;

final class Launcher$40 implements Runnable {
	final Object value;
	final Launcher launcher;
	public final int mode;

	public Launcher$40(Launcher launcher, Object value, int mode) {
        this.mode = mode;
        this.launcher = launcher;
		this.value = value;
	}

	@Override
	public final void run() {
        // Modes 0 and 1 expect an ArrayList, and any other mode expects a ViewOnDrawExecutor; a
        // payload of the wrong type fails with a ClassCastException when run is called.
        switch (this.mode) {
            case 0:
                this.launcher.bindAppsUpdated((ArrayList) this.value);
                break;
            case 1:
                launcher.bindAppInfosRemoved((ArrayList) this.value);
                break;
            default:
                launcher.finishFirstPageBind((ViewOnDrawExecutor) this.value);
                break;
        }
	}
}
