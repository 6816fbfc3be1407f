/*
 * Pins the frame's context to the library's empty context and checks at construction that the
 * completion uses that same instance.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A frame of a restricted suspend function: it may only run in the empty context.
 */
abstract class SuspendFrame(completion: Continuation<Any?>?) : BaseContinuationImpl(completion) {

  init {
    completion?.let {
      // The check is by identity: a completion with any other context makes the constructor throw
      // IllegalArgumentException, and a null completion skips the check.
      require(it.context === EmptyCoroutineContext) {
        "Coroutines with restricted suspension must have EmptyCoroutineContext"
      }
    }
  }

  override val context: CoroutineContext
    get() = EmptyCoroutineContext
}
