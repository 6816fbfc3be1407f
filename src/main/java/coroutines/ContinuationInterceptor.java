/*
 * A context element that can wrap a continuation and later release the wrapped continuation.
 */
package coroutines;

public interface ContinuationInterceptor extends CoroutineContextElement {
    final int VALUE = 0;
    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
