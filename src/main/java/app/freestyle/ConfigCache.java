/*
 * Holds one static HashMap, created empty and shared across the whole process.
 */
package app.freestyle;

import java.util.HashMap;

public abstract class ConfigCache {
    public static final HashMap cache = new HashMap(0);
}
