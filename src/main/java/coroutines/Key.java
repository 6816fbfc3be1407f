package coroutines;

/**
 * Identity of a context element: CoroutineContext.get and minusKey look elements up by their Key,
 * compared by reference, so each element kind shares one Key instance.
 */
public interface Key {
}
