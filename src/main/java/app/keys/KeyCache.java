/*
 * Holds one process-wide concurrent map whose keys and values are untyped.
 */
package app.keys;

import java.util.concurrent.ConcurrentHashMap;

public abstract class KeyCache {

    public static final ConcurrentHashMap entries = new ConcurrentHashMap();
}
