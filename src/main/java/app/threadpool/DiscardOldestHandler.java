/*
 * On rejection drops the oldest queued task and retries the new one, unless the executor is shut
 * down.
 */
package app.threadpool;

import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardOldestHandler extends ThreadPoolExecutor.DiscardOldestPolicy {
	
	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		super.rejectedExecution(r, executor);
	}
}
