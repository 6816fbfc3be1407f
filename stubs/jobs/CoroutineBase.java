// Replacement of kotlinx.coroutines' base continuation (R8-renamed jobs.CoroutineBase): a continuation
// that keeps the result it is resumed with.
package jobs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class CoroutineBase<T> implements Continuation<T> {
    /** The result the coroutine finished with (a kotlin.Result value), null while running. */
    public Object result;

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        this.result = result;
    }
}
