/*
 * When invoked, ignores the throwable and resumes the semaphore with the waiter's state.
 */
package app.sync

class SemaphoreCancelHandler(
    private val semaphore: LoadDataHandler,
    private val waiter: SemaphoreWaiter
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        semaphore.resume(waiter.state)
    }
}
