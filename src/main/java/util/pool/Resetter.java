/*
 * Hook FactoryPool runs on each object before handing it back to its pool.
 */
package util.pool;

public interface Resetter {
    void reset(Object instance);
}
