/*
 * One shared pool of three threads; a fourth task waits in the queue until a thread frees up.
 */
package com.lib.request.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background threads for resource downloads and unzipping. */
public final class ThreadPoolUtils {
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
}
