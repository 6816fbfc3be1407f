// Replacement of kotlinx.coroutines' CoroutineExceptionHandler (R8 name f8.ContextElement): a context element that
// is handed the exceptions a coroutine did not catch.
package f8;

import coroutines.CoroutineContext;
import coroutines.CoroutineContextElement;

public interface ContextElement extends CoroutineContextElement {
    void dispatchUncaught(CoroutineContext context, Throwable exception) throws Exception;
}
