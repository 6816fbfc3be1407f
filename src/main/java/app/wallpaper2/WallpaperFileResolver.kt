/*
 * The same two-step state machine without a stored context: getContext reads the context of the
 * completion.
 */
package app.wallpaper2

import app.continuation.BaseContinuationImpl
import app.functions.SuspendLambda
import coroutines.Continuation
import coroutines.CoroutineContext

/**
 * The coroutine a suspend block becomes when its completion has the empty context: the first
 * resume runs [block] on [receiver]; the second hands on the value the block was resumed with.
 */
class WallpaperFileResolver(
    completion: Continuation,
    private val receiver: Any?,
    private val block: SuspendLambda
) : BaseContinuationImpl(completion) {
    private var label = 0

    /**
     * Asks the completion each time it is called. The !! throws NullPointerException if completion
     * is null.
     */
    override fun getContext(): CoroutineContext = completion!!.getContext()

    /**
     * The argument order differs from BaseLiveWallpaper: here receiver comes before block.
     */
    override fun create(value: Any?, completion: Continuation): Continuation =
        WallpaperFileResolver(completion, value, block)

    /**
     * label++ reads the value and then increments it, so the first call sees 0 and leaves 1. The
     * block runs once, and the next resume yields result.
     */
    override fun invokeSuspend(result: Any?): Any? = when (label++) {
        0 -> block.invoke(receiver, this)
        1 -> result
        else -> throw IllegalStateException("This coroutine had already completed")
    }
}
