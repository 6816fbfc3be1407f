/*
 * Resumes the chain of finished frames iteratively. The loop climbs through every completion that
 * is itself a BaseContinuationImpl and calls resumeWith only on the first one that is not, so a
 * long chain keeps a flat stack.
 */
package app.coroutines

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * One frame of a suspended call: resumeWith runs [invokeSuspend] and hands its outcome to
 * [completion], walking up the frames in a loop instead of recursing.
 */
abstract class BaseContinuationImpl(
  @JvmField val completion: Continuation<Any?>?
) : Continuation<Any?>, Serializable {

  final override fun resumeWith(result: Result<Any?>) {
    var current = this
    var param = result
    while (true) {
      // A resumed frame must have a completion; a null one throws here before the frame runs.
      val completion = current.completion!!
      val outcome: Result<Any?> = try {
        val value = current.invokeSuspend(param)
        // The frame suspended again; whoever resumes it later continues from here.
        if (value === COROUTINE_SUSPENDED) return
        Result.success(value)
      } catch (e: Throwable) {
        // A throw from the frame becomes a failed Result that is passed upward, rather than an
        // exception thrown out of resumeWith.
        Result.failure(e)
      }
      // The frame has finished, so it releases its cached wrapper before control moves to its
      // parent.
      current.releaseIntercepted()
      if (completion is BaseContinuationImpl) {
        current = completion
        param = outcome
      } else {
        completion.resumeWith(outcome)
        return
      }
    }
  }

  /**
   * Runs the frame's code up to its next suspension point or its end.
   */
  protected abstract fun invokeSuspend(result: Result<Any?>): Any?

  /**
   * Called once the frame has finished; frames that cached an intercepted wrapper drop it here.
   */
  protected open fun releaseIntercepted() {
  }

  override fun toString(): String = "Continuation at " + javaClass.name
}
