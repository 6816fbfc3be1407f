// Replacement of kotlinx.coroutines.internal's LockFreeTaskQueue (R8 name z8.l_2): a thread-safe FIFO of tasks
// that many threads add to and take from; the app's copy of the scheduler's global queue (BridgeDispatcher)
// extends it.
package z8;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * kotlinx.coroutines' LockFreeTaskQueue can be closed so that later adds fail; this stub has no
 * close, so adds always succeed.
 */
public class l_2 extends ConcurrentLinkedQueue<Runnable> {
}
