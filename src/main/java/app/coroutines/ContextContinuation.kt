/*
 * Gives BaseContinuationImpl a coroutine context and a cached intercepted continuation.
 * intercepted() asks the context's ContinuationInterceptor for a wrapper once and stores it, and
 * releaseIntercepted() returns that wrapper to the interceptor and stores a marker in its place.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContextContinuation(
  completion: Continuation<Any?>?,
  private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {

  constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

  override val context: CoroutineContext get() = _context!!

  @Transient
  private var intercepted: Continuation<Any?>? = null

  fun intercepted(): Continuation<Any?> {
    var intercepted: Continuation<Any?>? = intercepted
    if (intercepted == null) {
      intercepted = context[ContinuationInterceptor]?.interceptContinuation(this) ?: this
      this.intercepted = intercepted
    }
    return intercepted
  }

  override fun releaseIntercepted() {
    val intercepted = intercepted
    // With no interceptor the cache holds this itself, which needs no release.
    if (intercepted != null && intercepted !== this) {
      context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
    }
    this.intercepted = UndefinedResult.value
  }

}
