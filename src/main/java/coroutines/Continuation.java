package coroutines;

/**
 * Callback that receives the result of a suspended call, together with its context.
 */
public interface Continuation {
    CoroutineContext getContext();

    /**
     * 处理异步调用的结果，结果通过 [result] 传递
     * @param result 异步调用的结果
     */
    void resumeWith(Object result);
}
