// Replacement of kotlinx.coroutines' CoroutineExceptionHandler.Key (R8 name u8.ExceptionHandlerKey): the one key
// under which an exception handler sits in a coroutine context.
package u8;

import coroutines.Key;

public final class ExceptionHandlerKey implements Key {
    public static final ExceptionHandlerKey INSTANCE = new ExceptionHandlerKey();

    private ExceptionHandlerKey() {
    }
}
