/*
 * A context that is itself a single entry, identified by its key.
 */
package coroutines;

public interface CoroutineContextElement extends CoroutineContext {
    Key getKey();
}
