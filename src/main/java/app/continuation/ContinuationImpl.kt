/*
 * Gives the untyped frame its own context and caches the interceptor's wrapper of the frame, so
 * the frame is wrapped only once.
 */
package app.continuation

import coroutines.Continuation
import coroutines.ContinuationInterceptor
import coroutines.ContinuationInterceptorKey
import coroutines.CoroutineContext

/**
 * A frame that carries its own context, and so can be wrapped by the context's interceptor (the
 * dispatcher) before it is resumed.
 */
abstract class ContinuationImpl(
    completion: Continuation?,
    private val _context: CoroutineContext
) : BaseContinuationImpl(completion) {

    /**
     * The field is transient, so serializing the frame leaves out the cached wrapper.
     */
    @Transient
    private var intercepted: Continuation? = null

    override fun getContext(): CoroutineContext = _context

    /** This frame as the context's interceptor wraps it (looked up once), or null with no interceptor. */
    fun intercepted(): Continuation? {
        // Null doubles as "not yet looked up", so with no interceptor in the context the lookup
        // runs again on every call and keeps returning null.
        if (intercepted == null) {
            val interceptor = _context.get(ContinuationInterceptorKey.INSTANCE) as? ContinuationInterceptor
            intercepted = interceptor?.interceptContinuation(this)
        }
        return intercepted
    }
}
