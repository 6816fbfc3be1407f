/*
 * Same 200-second countdown as GlobalControllerTimer, with one-second ticks logged under a
 * Recovered Controller prefix. When it expires, controller.e receives the download-timeout
 * message.
 */
package app.controller;

import android.os.CountDownTimer;

import com.ironsource.sdk.utils.Logger;

public final class RecoveredControllerTimer extends CountDownTimer {

	public final com.ironsource.sdk.controller.e_2 controller;

	public RecoveredControllerTimer(
		com.ironsource.sdk.controller.e_2 controller
	) {
		super(200000L, 1000L);
		this.controller = controller;
	}

	@Override
	public void onFinish() {
		Logger.i(this.controller.a, "Recovered Controller | Global Controller Timer Finish");
		this.controller.e("controller html - download timeout");
	}

	@Override
	public void onTick(
		long remaining
	) {
		Logger.i(this.controller.a, "Recovered Controller | Global Controller Timer Tick " + remaining);
	}
}
