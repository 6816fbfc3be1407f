/*
 * Reacts to system UI visibility changes on the controller activity by scheduling the runnable in
 * activity.i on handler activity.h.
 */
package app.controller;

import android.os.Handler;
import android.view.View;

import com.ironsource.sdk.controller.ControllerActivity;

public final class ControllerUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

	public final ControllerActivity activity;

	public ControllerUiVisibilityListener(
		ControllerActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public void onSystemUiVisibilityChange(
		int visibility
	) {
		// Acts only when both immersive-sticky and hide-navigation are clear, for example
		// visibility 0. Removing pending callbacks first keeps one queued copy, so each change
		// restarts the 500 ms delay.
		if ((visibility & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) == 0) {
			Handler handler = this.activity.h;
			Runnable controllerUiRestoreTask = this.activity.i;
			handler.removeCallbacks(controllerUiRestoreTask);
			this.activity.h.postDelayed(controllerUiRestoreTask, 500);
		}
	}
}
