// Replacement of kotlin.coroutines' AbstractCoroutineContextElement (R8 name f8.AbstractContextElement): a context
// holding one element under its key; adding another context gives a context holding the elements of both, the
// later one winning for the same key.
package f8;

import app.coroutines.EmptyCoroutineContext;

import coroutines.CoroutineContext;
import coroutines.CoroutineContextElement;
import coroutines.Key;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public abstract class AbstractContextElement implements CoroutineContextElement {
    private final Key key;

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override
    public Key getKey() {
        return key;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContextElement get(Key key) {
        return this.key == key ? this : null;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return this.key == key ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return Combined.of(this, context);
    }

    /** Elements of several contexts, one per key, in the order they were added. */
    static final class Combined implements CoroutineContext {
        final List<CoroutineContextElement> elements;

        Combined(List<CoroutineContextElement> elements) {
            this.elements = elements;
        }

        static CoroutineContext of(CoroutineContext left, CoroutineContext right) {
            List<CoroutineContextElement> list = new ArrayList<>();
            Function2 add = (acc, e) -> {
                CoroutineContextElement element = (CoroutineContextElement) e;
                list.removeIf(old -> old.getKey() == element.getKey());
                list.add(element);
                return acc;
            };
            left.fold(null, add);
            right.fold(null, add);
            return list.isEmpty() ? EmptyCoroutineContext.INSTANCE : list.size() == 1 ? list.get(0) : new Combined(list);
        }

        @Override
        public Object fold(Object initial, Function2 operation) {
            Object acc = initial;
            for (CoroutineContextElement element : elements) {
                acc = operation.invoke(acc, element);
            }
            return acc;
        }

        @Override
        public CoroutineContextElement get(Key key) {
            for (CoroutineContextElement element : elements) {
                if (element.getKey() == key) {
                    return element;
                }
            }
            return null;
        }

        @Override
        public CoroutineContext minusKey(Key key) {
            List<CoroutineContextElement> rest = new ArrayList<>(elements);
            rest.removeIf(element -> element.getKey() == key);
            return rest.isEmpty() ? EmptyCoroutineContext.INSTANCE : rest.size() == 1 ? rest.get(0) : new Combined(rest);
        }

        @Override
        public CoroutineContext plus(CoroutineContext context) {
            return of(this, context);
        }
    }
}
