/*
 * A Runnable that, when run, passes an empty Runnable and a null second argument to
 * AppUtils.execute.
 */
package com.gallerio.launcher;

import app.wallpaper3.AppUtils;

final class Launcher$54 implements Runnable {
	public Launcher$54() {
	}

	@Override
	public final void run() {
        AppUtils.execute(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
	}
}
