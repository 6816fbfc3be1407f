// Replacement of kotlinx.coroutines' CancellableContinuationImpl (R8 name u8.e_2) for the app's
// coroutine copies: wraps the continuation of a suspended caller; it is resumed once, either
// through b (reserve, with the handler run if it is cancelled later) then i (deliver), or
// directly by resumeWith; a failure result cancels it and runs its cancellation handlers (the
// segment slot it waits in is cleaned).
package u8;

import java.util.concurrent.atomic.AtomicReference;

import app.controller.a1_2;
import coroutines.Continuation;
import coroutines.CoroutineContext;
import kotlin.Result;
import kotlin.jvm.functions.Function1;
import z8.u_2;

public class e_2 implements d, j1 {
    /** Token b hands out for a reserved resume. */
    public static final a1_2 RESUME_TOKEN = new a1_2("RESUME_TOKEN");
    private static final Object ACTIVE = new Object();

    public final CoroutineContext e;
    private final Continuation delegate;
    private final AtomicReference<Object> state = new AtomicReference<>(ACTIVE);
    private volatile Object reserved;
    private volatile Function1 handler;
    private volatile u_2 segment;
    private volatile int index;

    public e_2(Continuation delegate) {
        this.delegate = delegate;
        this.e = delegate.getContext();
    }

    @Override
    public CoroutineContext getContext() {
        return e;
    }

    @Override
    public void resumeWith(Object result) {
        // A second resume is silently dropped here, whereas kotlinx.coroutines throws
        // IllegalStateException unless the continuation was already cancelled.
        if (!state.compareAndSet(ACTIVE, result)) return;
        if (result instanceof Result.Failure) cancelled(((Result.Failure) result).exception);
        delegate.resumeWith(result);
    }

    @Override
    public a1_2 b(Function1 onCancellation, Object value) {
        if (!state.compareAndSet(ACTIVE, RESUME_TOKEN)) return null;
        reserved = value;
        handler = onCancellation;
        return RESUME_TOKEN;
    }

    @Override
    public void i(Object token) {
        if (token == RESUME_TOKEN && state.compareAndSet(RESUME_TOKEN, reserved)) {
            delegate.resumeWith(reserved);
        }
    }

    @Override
    public void c(Function1 handler) {
        // A second handler replaces the first here; kotlinx.coroutines throws
        // IllegalStateException when a second cancellation handler is registered.
        this.handler = handler;
    }

    @Override
    public void a(u_2 segment, int index) {
        this.segment = segment;
        this.index = index;
    }

    private void cancelled(Throwable cause) {
        if (segment != null) segment.g(index, e);
        if (handler != null) handler.invoke(cause);
    }
}
