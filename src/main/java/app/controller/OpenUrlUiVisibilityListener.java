/*
 * Schedules the runnable in activity.i on handler activity.g, 500 ms later, whenever a change
 * leaves immersive-sticky and hide-navigation both clear. Removing it first keeps a single pending
 * copy, so each change restarts the delay.
 */
package app.controller;

import android.os.Handler;
import android.view.View;

import com.ironsource.sdk.controller.OpenUrlActivity;

public final class OpenUrlUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

	public final OpenUrlActivity activity;

	public OpenUrlUiVisibilityListener(
		OpenUrlActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public void onSystemUiVisibilityChange(
		int visibility
	) {
		if ((visibility & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) == 0) {
			Handler handler = this.activity.g;
			Runnable restoreTask = this.activity.i;
			handler.removeCallbacks(restoreTask);
			this.activity.g.postDelayed(restoreTask, 500);
		}
	}
}
