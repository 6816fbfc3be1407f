/*
 * Produces a new object on each call; callers cast the untyped result themselves.
 */
package util.pool;

/**
 * Makes a new instance when a FactoryPool is empty.
 */
public interface Factory {
    Object create();
}
