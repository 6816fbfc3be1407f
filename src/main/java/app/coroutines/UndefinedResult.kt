/*
 * Holds one shared continuation that has an empty context and cannot be resumed.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Marker stored in place of an intercepted continuation once its frame has completed.
 */
object UndefinedResult {

  @JvmField
  val value: Continuation<Any?> = object : Continuation<Any?> {
    override val context: CoroutineContext
      get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
      // Resuming it throws IllegalStateException, so a frame that is resumed after it has finished
      // fails at once.
      error("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"
  }
}
