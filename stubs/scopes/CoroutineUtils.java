// Replacement of kotlinx.coroutines' resumeCancellableWith (R8-renamed scopes.CoroutineUtils): resumes a
// continuation with a value; the cancellation handler runs if resuming throws.
package scopes;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void resumeCancellable(Continuation continuation, Object value, Function1<Throwable, Unit> onCancellation) {
        try {
            continuation.resumeWith(value);
        } catch (RuntimeException e) {
            if (onCancellation != null) {
                onCancellation.invoke(e);
            }
            throw e;
        }
    }
}
