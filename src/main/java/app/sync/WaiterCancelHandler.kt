/*
 * Writes the waiter's state into the semaphore through valueUpdater, then resumes the semaphore
 * with it.
 */
package app.sync

class WaiterCancelHandler(
    private val semaphore: LoadDataHandler,
    private val waiter: SemaphoreWaiter
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        LoadDataHandler.valueUpdater.set(semaphore, waiter.state)
        semaphore.resume(waiter.state)
    }
}
