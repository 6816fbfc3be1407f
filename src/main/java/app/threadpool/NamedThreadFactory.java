/*
 * Names each new thread with a counter shared by one factory, starting at 0, so numbers rise per
 * thread.
 */
package app.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
	public final AtomicInteger threadCount = new AtomicInteger();
	
	public Thread newThread(Runnable r) {
		Thread threadPool = new Thread(r, "myThreadPool thread:" + threadCount.getAndIncrement());
		String threadName = threadPool.getName();
		return threadPool;
	}
}
