/*
 * Runnable that calls a(1) on the t_2 controller, the same call ControllerRefreshTask makes.
 */
package app.controller;

public final class ControllerRetryTask implements Runnable {

	public final com.ironsource.sdk.controller.t_2 controller;

	public ControllerRetryTask(
		com.ironsource.sdk.controller.t_2 controller
	) {
		this.controller = controller;
	}

	@Override
	public void run() {
		this.controller.a(1);
	}
}
