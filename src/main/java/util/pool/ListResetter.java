/*
 * Resetter that empties a pooled List; any other object fails the cast.
 */
package util.pool;

import java.util.List;

public final class ListResetter implements Resetter {
    @Override 
    public final void reset(Object obj) {
        ((List)obj).clear();
    }
}
