package coroutines;

/**
 * A single shared key object used to look up an interceptor in a context.
 */
public final class ContinuationInterceptorKey implements Key {
    public static final ContinuationInterceptorKey INSTANCE = new ContinuationInterceptorKey();
}
