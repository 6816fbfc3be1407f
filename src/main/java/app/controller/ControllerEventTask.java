/*
 * Runnable that passes a map and a da_2 listener to controller.b_3.a when it runs, doing nothing
 * while b_3 is null.
 */
package app.controller;

import com.ironsource.da_2;

import java.util.Map;

public final class ControllerEventTask implements Runnable {

	public final da_2 listener;
	public final Map params;
	public final com.ironsource.sdk.controller.e_2 controller;

	public ControllerEventTask(
		com.ironsource.sdk.controller.e_2 controller, Map map, da_2 da2
	) {
		this.controller = controller;
		this.params = map;
		this.listener = da2;
	}

	@Override
	public void run() {
		if (this.controller.b_3 != null) {
			this.controller.b_3.a(this.params, this.listener);
		}
	}
}
