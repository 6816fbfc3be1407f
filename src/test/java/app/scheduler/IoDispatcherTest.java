/*
 * Checks that IoDispatcher.INSTANCE runs CORE_POOL_SIZE + 1 blocking tasks at once. Each task
 * counts down a shared latch and then waits on that latch. The latch reaches zero only if every
 * task has started while the others are still blocked; the test allows three seconds for that.
 */
package app.scheduler;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The IO dispatcher: blocking work gets threads beyond the core pool. */
public class IoDispatcherTest {

    @Test
    public void moreBlockingTasksThanCoreThreadsAllRunAtOnce() throws Exception {
        int count = SchedulerConfig.CORE_POOL_SIZE + 1;
        CountDownLatch allStarted = new CountDownLatch(count);
        for (int i = 0; i < count; i++) {
            IoDispatcher.INSTANCE.dispatch(null, () -> {
                allStarted.countDown();
                try {
                    allStarted.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            });
        }
        assertTrue("every blocking task runs while the others wait", allStarted.await(3, TimeUnit.SECONDS));
    }
}
