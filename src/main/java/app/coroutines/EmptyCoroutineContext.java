/*
 * A stateless singleton in which every operation returns its input or itself, so combining it with
 * another context never changes that context.
 */
package app.coroutines;

import coroutines.CoroutineContext;
import coroutines.CoroutineContextElement;
import coroutines.Key;

import kotlin.jvm.functions.Function2;

/**
 * The context with no elements: lookups find nothing and adding a context yields that context.
 */
public final class EmptyCoroutineContext implements CoroutineContext {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public Object fold(Object initial, Function2 operation) {
        // There are no elements to visit, so the operation is never called and initial is returned
        // unchanged.
        return initial;
    }

    @Override
    public CoroutineContextElement get(Key key) {
        return null;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Empty plus c is c itself, not a copy.
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
