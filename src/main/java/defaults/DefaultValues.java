/*
 * Holds a sentinel: a fresh private instance that no other value can match by identity.
 */
package defaults;

/** Shared default values: EMPTY stands for "nothing set yet" and is compared by identity. */
public final class DefaultValues {
    public static final Object EMPTY = new Object();
}
