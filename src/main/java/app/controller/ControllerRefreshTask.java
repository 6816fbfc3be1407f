/*
 * Runnable that calls a(1) on the t_2 controller; ControllerRetryTask makes the identical call.
 */
package app.controller;

public final class ControllerRefreshTask implements Runnable {

	public final com.ironsource.sdk.controller.t_2 controller;

	public ControllerRefreshTask(
		com.ironsource.sdk.controller.t_2 controller
	) {
		this.controller = controller;
	}

	@Override
	public void run() {
		this.controller.a(1);
	}
}
