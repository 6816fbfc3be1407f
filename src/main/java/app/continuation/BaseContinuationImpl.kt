/*
 * Models one suspend frame whose results are untyped: subclasses supply create to start a new
 * frame and invokeSuspend to run it.
 */
package app.continuation

import coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * One frame of a suspended call in the app's untyped continuation model: resumeWith runs
 * [invokeSuspend] and, unless it suspended again, hands the value on to [completion].
 */
abstract class BaseContinuationImpl(@JvmField val completion: Continuation?) : Continuation {

    /** A fresh frame of the same suspend block, bound to [value] and reporting to [completion]. */
    abstract fun create(value: Any?, completion: Continuation): Continuation

    /** Runs the frame's code up to its next suspension point or its end. */
    protected abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Any?) {
        val value = invokeSuspend(result)
        // Each finished frame resumes its parent directly, so a chain of n frames that finish
        // together nests n calls deep. With no completion, the value is dropped.
        if (value !== COROUTINE_SUSPENDED) completion?.resumeWith(value)
    }
}
