/*
 * A dialog button listener that raises the launcher's stored dismiss count by one and then closes
 * the dialog.
 */
package com.gallerio.launcher;

import android.content.DialogInterface;

final class Launcher$53 implements DialogInterface.OnClickListener {
	public Launcher$53() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Launcher.setDismissCount(Launcher.getDismissCount() + 1);
		dialog.dismiss();
	}
}
