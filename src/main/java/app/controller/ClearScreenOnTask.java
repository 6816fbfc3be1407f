/*
 * Runnable that clears window flag 128 on the given activity, removing what KeepScreenOnTask adds.
 */
package app.controller;

import com.ironsource.sdk.controller.ControllerActivity;

public final class ClearScreenOnTask implements Runnable {

	public final ControllerActivity activity;

	public ClearScreenOnTask(
		ControllerActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.getWindow().clearFlags(128);
	}
}
