/*
 * Runnable that resets the OpenUrlActivity decor view's system UI visibility to the flags
 * SDKUtils.getActivityUIFlags computes from activity.h.
 */
package app.controller;

import com.ironsource.sdk.controller.OpenUrlActivity;
import com.ironsource.sdk.utils.SDKUtils;

public final class OpenUrlUiRestoreTask implements Runnable {

	public final OpenUrlActivity activity;

	public OpenUrlUiRestoreTask(
		OpenUrlActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.getWindow().getDecorView().setSystemUiVisibility(SDKUtils.getActivityUIFlags(this.activity.h));
	}
}
