/*
 * Runnable that adds window flag 128 to the activity; ClearScreenOnTask clears the same flag.
 */
package app.controller;

import com.ironsource.sdk.controller.ControllerActivity;

public final class KeepScreenOnTask implements Runnable {

	public final ControllerActivity activity;

	public KeepScreenOnTask(
		ControllerActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.getWindow().addFlags(128);
	}
}
