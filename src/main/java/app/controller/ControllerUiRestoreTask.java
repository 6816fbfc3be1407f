/*
 * Runnable that resets the activity's decor view system UI visibility to the flags
 * SDKUtils.getActivityUIFlags computes from activity.f.
 */
package app.controller;

import com.ironsource.sdk.controller.ControllerActivity;
import com.ironsource.sdk.utils.SDKUtils;

public final class ControllerUiRestoreTask implements Runnable {

	public final ControllerActivity activity;

	public ControllerUiRestoreTask(
		ControllerActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.getWindow().getDecorView().setSystemUiVisibility(SDKUtils.getActivityUIFlags(this.activity.f));
	}
}
