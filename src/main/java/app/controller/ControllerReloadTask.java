/*
 * Runnable that defers a single call to g() on the given e_2 controller until it is run.
 */
package app.controller;

public final class ControllerReloadTask implements Runnable {

	public final com.ironsource.sdk.controller.e_2 controller;

	public ControllerReloadTask(
		com.ironsource.sdk.controller.e_2 controller
	) {
		this.controller = controller;
	}

	@Override
	public void run() {
		this.controller.g();
	}
}
