/*
 * Describes a transformed view of another IteratorSource and does no work until it is iterated.
 */
package iterators;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * A lazy sequence over source: with filtering it drops the elements for which function returns
 * true, otherwise it yields function applied to each element.
 */
public final class DerivedSequence implements IteratorSource {
    public final IteratorSource source;
    public final Function1 function;
    public final boolean filtering;

    public DerivedSequence(IteratorSource source, Function1 function, boolean filtering) {
        this.source = source;
        this.function = function;
        this.filtering = filtering;
    }

    @Override
    public Iterator iterator() {
        // Each call builds a fresh iterator and gives it this sequence, from which it reads source
        // and function.
        return filtering ? new FilteringIterator(this) : new MappingIterator(this);
    }
}
