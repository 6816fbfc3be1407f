/*
 * Creates FactoryPools over a synchronized pool holding up to maxSize objects, all sharing one
 * static resetter.
 */
package util.pool;

import androidx.core.util.Pools;

public abstract class FactoryPools {

    public static final a0.d sharedResetter = new a0.d(5);

    public static FactoryPool create(int maxSize, Factory factory) {
        Pools.SynchronizedPool pool = new Pools.SynchronizedPool<>(maxSize);
        Resetter resetter = sharedResetter;
        return new FactoryPool(pool, factory, resetter);
    }
}
