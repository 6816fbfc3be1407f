// Replacement of kotlinx.coroutines' CancellableContinuation (R8 name u8.d) for the app's coroutine
// copies: a continuation that is resumed in two steps (b reserves the resume with a cancellation
// handler and returns a token, i completes it), takes cancellation handlers (c), and can be
// cancelled, which resumes it with a CancellationException.
package u8;

import java.util.concurrent.CancellationException;

import app.controller.a1_2;
import coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

public interface d extends Continuation {
    void c(Function1 handler);

    void i(Object token);

    a1_2 b(Function1 onCancellation, Object value);

    /**
     * kotlinx.coroutines' cancel takes an optional cause and returns whether it cancelled; this
     * one takes no cause, returns nothing and simply resumes through resumeWith with a failure.
     */
    default void cancel() {
        resumeWith(ResultKt.createFailure(new CancellationException()));
    }
}
