/*
 * A 200-second countdown that logs the remaining time every second. When it runs out, it reports a
 * download timeout through controller.e, the same method that receives load failures.
 */
package app.controller;

import android.os.CountDownTimer;

import com.ironsource.sdk.utils.Logger;

public final class GlobalControllerTimer extends CountDownTimer {

	public final com.ironsource.sdk.controller.e_2 controller;

	public GlobalControllerTimer(
		com.ironsource.sdk.controller.e_2 controller
	) {
		super(200000L, 1000L);
		this.controller = controller;
	}

	@Override
	public void onFinish() {
		Logger.i(this.controller.a, "Global Controller Timer Finish");
		this.controller.e("controller html - download timeout");
	}

	@Override
	public void onTick(
		long remaining
	) {
		Logger.i(this.controller.a, "Global Controller Timer Tick " + remaining);
	}
}
