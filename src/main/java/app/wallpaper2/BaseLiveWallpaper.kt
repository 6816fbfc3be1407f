/*
 * Runs a suspend block as a two-step state machine, inside a continuation that keeps its own
 * context.
 */
package app.wallpaper2

import app.continuation.ContinuationImpl
import app.functions.SuspendLambda
import coroutines.Continuation
import coroutines.CoroutineContext

/**
 * The coroutine a suspend block becomes when its completion carries a context: like
 * [WallpaperFileResolver], but it keeps [context] so its interceptor can dispatch it.
 */
class BaseLiveWallpaper(
    completion: Continuation,
    context: CoroutineContext,
    private val block: SuspendLambda,
    private val receiver: Any?
) : ContinuationImpl(completion, context) {
    /**
     * Counts resumes: 0 starts the block, 1 returns its result, and any later resume throws.
     */
    private var label = 0

    /**
     * Builds a fresh coroutine for a new completion, keeping this context and block and taking
     * value as the receiver, so one block can be started many times.
     */
    override fun create(value: Any?, completion: Continuation): Continuation =
        BaseLiveWallpaper(completion, getContext(), block, value)

    override fun invokeSuspend(result: Any?): Any? = when (label++) {
        // label is already 1 when the block runs, so if the block suspends, the resume that
        // follows returns the value it was resumed with.
        0 -> block.invoke(receiver, this)
        1 -> result
        else -> throw IllegalStateException("This coroutine had already completed")
    }
}
