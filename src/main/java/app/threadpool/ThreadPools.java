/*
 * Holds one shared executor for background work.
 */
package app.threadpool;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {
	/**
	 * 5 core threads, growing to 50 only once the 300-slot queue is full; extra threads exit after
	 * 5 idle seconds, and further overflow drops the oldest queued task.
	 */
	public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 50, 5, TimeUnit.SECONDS, new ArrayBlockingQueue(300), new NamedThreadFactory(), new DiscardOldestHandler());
	
}
