package coroutines;

import kotlin.jvm.functions.Function2;

/**
 * A keyed set of elements. get finds one element, and minusKey and plus return new contexts.
 */
public interface CoroutineContext {
    /**
     * 从当前上下文开始，通过组合 (operation) 上下文中的元素来累积 (fold) 该上下文中的元素。
     */
    Object fold(Object initial, Function2 operation);

    /**
     * 查找获取指定 Key 对应的 CoroutineContextElement
     */
    CoroutineContextElement get(Key key);

    /**
     * 返回一个新的上下文，移除了指定 key 的元素。
     */
    CoroutineContext minusKey(Key key);

    /**
     * 使用指定 [context] 的元素扩展该上下文
     * @param context 新的上下文
     */
    CoroutineContext plus(CoroutineContext context);
}
