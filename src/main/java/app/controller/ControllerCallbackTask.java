/*
 * Runnable that forwards two strings, a map and a da_2 listener to controller.b_3.a.
 */
package app.controller;

import com.ironsource.da_2;

import java.util.Map;

public final class ControllerCallbackTask implements Runnable {

	public final String arg2;
	public final da_2 listener;
	public final String param1;
	public final Map params;
	public final com.ironsource.sdk.controller.e_2 controller;

	public ControllerCallbackTask(
		com.ironsource.sdk.controller.e_2 controller, String str, String str3, Map map, da_2 da2
	) {
		this.controller = controller;
		this.param1 = str;
		this.arg2 = str3;
		this.params = map;
		this.listener = da2;
	}

	@Override
	public void run() {
		// b_3 is read when the task runs, not when it is built; while it is still null the call is
		// dropped without notice.
		if (this.controller.b_3 != null) {
			this.controller.b_3.a(this.param1, this.arg2, this.params, this.listener);
		}
	}
}
