/*
 * Treats a touch released inside a hit box at the corner named by webController.o as a close
 * request. The box size is webController.l by webController.n, converted from dp to pixels. On a
 * hit it clears webController.j and replaces any running timer in webController.k with a new
 * CloseEventTimer. That timer's finish decides whether forceClose is sent.
 */
package app.controller;

import android.view.MotionEvent;
import android.view.View;

import com.ironsource.e5_2;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.sdk.utils.SDKUtils;

public final class CloseButtonTouchListener implements View.OnTouchListener {

	public final com.ironsource.sdk.controller.t_2 webController;

	public CloseButtonTouchListener(
		com.ironsource.sdk.controller.t_2 webController
	) {
		this.webController = webController;
	}

	@Override
	public boolean onTouch(
		View view, MotionEvent event
	) {
		// Only action code 1 is checked; every other action passes through untouched.
		if (event.getAction() != 1) {
			return false;
		}

		float x = event.getX();
		float y = event.getY();
		Logger.i(this.webController.b, "X:" + (int)x + " Y:" + (int)y);

		e5_2 screenUtils = this.webController.T;

		int screenWidth = screenUtils.r();
		int screenHeight = screenUtils.a();

		Logger.i(this.webController.b, "Width:" + screenWidth + " Height:" + screenHeight);
		int hitWidth = SDKUtils.dpToPx(this.webController.l);
		int hitHeight = SDKUtils.dpToPx(this.webController.n);

		int buttonXPos, buttonYPos;

		// measure the touch from the screen corner where the close button sits
		if ("top-right".equalsIgnoreCase(this.webController.o)) {
			buttonXPos = screenWidth - (int)x;
			buttonYPos = (int)y;
		} else if ("top-left".equalsIgnoreCase(this.webController.o)) {
			buttonXPos = (int)x;
			buttonYPos = (int)y;
		} else if ("bottom-right".equalsIgnoreCase(this.webController.o)) {
			buttonXPos = screenWidth - (int)x;
			buttonYPos = screenHeight - (int)y;
		} else if ("bottom-left".equalsIgnoreCase(this.webController.o)) {
			buttonXPos = (int)x;
			buttonYPos = screenHeight - (int)y;
		} else {
			buttonXPos = 0;
			buttonYPos = 0;
		}

		// Example: top-right corner, screen width 1080, touch at 1030,40 gives distances 50 and
		// 40, a hit if both hit sizes are at least that. An unrecognised corner yields 0,0, which
		// passes whenever both hit sizes are zero or more.
		if (buttonXPos > hitWidth || buttonYPos > hitHeight) {
			return false;
		}

		this.webController.j = false;

		if (this.webController.k != null) {
			this.webController.k.cancel();
		}

		// Cancelling and replacing k restarts the two-second window on each hit.
		this.webController.k = new CloseEventTimer(this);
		this.webController.k.start();

		// The listener never consumes the touch, so the view still receives it.
		return false;
	}
}
