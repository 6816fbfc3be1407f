/*
 * Builds controller.b_3 through the static e_2.a from seven values read from controller.h plus two
 * strings, then calls f() on it. Any Throwable's stack trace is handed to controller.e.
 */
package app.controller;

import android.util.Log;

public final class ControllerLoadTask implements Runnable {

	public final String arg;
	public final String arg2;
	public final com.ironsource.sdk.controller.e_2 controller;

	public ControllerLoadTask(
		com.ironsource.sdk.controller.e_2 controller, String arg, String arg2
	) {
		this.controller = controller;
		this.arg = arg;
		this.arg2 = arg2;
	}

	@Override
	public void run() {
		try {
			this.controller.b_3 = com.ironsource.sdk.controller.e_2.a(
				this.controller,
				this.controller.h.b(),
				this.controller.h.d(),
				this.controller.h.j(),
				this.controller.h.f(),
				this.controller.h.e(),
				this.controller.h.g(),
				this.controller.h.c(),
				arg,
				arg2
			);

			// b_3 is assigned before f() runs, so if f() throws, b_3 stays set.
			this.controller.b_3.f();
		} catch (Throwable throwable) {

			this.controller.e(Log.getStackTraceString(throwable));
		}
	}
}
