/*
 * Runnable that creates controller.b_3 through the static e_2.a from ten values captured at
 * construction, then calls f() on it. It uses the same argument shape as ControllerLoadTask. Here
 * the caller supplies the values, instead of the task reading them from controller.h when it runs.
 */
package app.controller;

import android.content.Context;
import android.util.Log;

import com.ironsource.k3_2;
import com.ironsource.q2_2;
import com.ironsource.s3_2;
import com.ironsource.uc;

public final class InitControllerTask implements Runnable {

	public final com.ironsource.sdk.controller.e_2 controller;
	public final Context context;
	public final q2_2 controllerConfig;
	public final uc controllerParams;
	public final k3_2 controllerSettings;
	public final int controllerFlags;
	public final s3_2 controllerState;
	public final String controllerData;
	public final String arg;
	public final String arg2;

	public InitControllerTask(
		com.ironsource.sdk.controller.e_2 controller, Context context, q2_2 controllerConfig, uc controllerParams, k3_2 controllerSettings, int controllerFlags, s3_2 controllerState, String controllerData,
		String arg, String arg2
	) {
		this.controller = controller;
		this.context = context;
		this.controllerConfig = controllerConfig;
		this.controllerParams = controllerParams;
		this.controllerSettings = controllerSettings;
		this.controllerFlags = controllerFlags;
		this.controllerState = controllerState;
		this.controllerData = controllerData;
		this.arg = arg;
		this.arg2 = arg2;
	}

	@Override
	public void run() {
		try {
			// b_3 is set before f(), so a failure inside f() leaves it assigned.
			controller.b_3 = com.ironsource.sdk.controller.e_2.a(controller, context, controllerConfig, controllerParams, controllerSettings, controllerFlags, controllerState, controllerData, arg, arg2);

			// Catching Throwable also covers Errors; the stack trace text goes to controller.e and
			// the running thread carries on.
			controller.b_3.f();
		} catch (Throwable throwable) {

			controller.e(Log.getStackTraceString(throwable));
		}
	}
}
