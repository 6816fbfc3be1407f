/*
 * Two-second countdown that logs each 500 ms tick and, when it finishes, sends forceClose unless
 * webController.j is true by then.
 */
package app.controller;

import android.os.CountDownTimer;

import com.ironsource.sdk.utils.Logger;

public final class CloseEventTimer extends CountDownTimer {

	public final CloseButtonTouchListener touchListener;

	public CloseEventTimer(
		CloseButtonTouchListener touchListener
	) {
		super(2000L, 500L);
		this.touchListener = touchListener;
	}

	@Override
	public void onFinish() {
		Logger.i(this.touchListener.webController.b, "Close Event Timer Finish");
		// The touch listener sets j to false before starting this timer, so a true value means it
		// was set during the countdown; j is reset and no close is sent.
		if (this.touchListener.webController.j) {
			this.touchListener.webController.j = false;
		} else {
			this.touchListener.webController.c("forceClose");
		}
	}

	@Override
	public void onTick(
		long remaining
	) {
		Logger.i(this.touchListener.webController.b, "Close Event Timer Tick " + remaining);
	}
}
