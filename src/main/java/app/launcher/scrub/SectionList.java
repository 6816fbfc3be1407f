/*
 * Raw ArrayList whose getAt reads from the far end when rtl is true; with 4 elements, getAt(0,
 * true) returns element 3.
 */
package app.launcher.scrub;

import java.util.ArrayList;

public final class SectionList extends ArrayList {

    public SectionList (final int initialCapacity) {
        super(initialCapacity);
    }

    public Object getAt(final int index, final boolean rtl) {
        return get(rtl ? size()-1-index : index);
    }
}
