/*
 * Wraps a pool so that an empty pool falls back to the factory, with the creation logged at
 * verbose level. Poolable objects get their state's a flag cleared on acquire and set on release,
 * and the resetter runs before the object goes back.
 */
package util.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {
    public final Pools.Pool pool;
    public final Factory factory;
    public final Resetter resetter;

    public FactoryPool(Pools.SynchronizedPool synchronizedPool, Factory factory, Resetter resetter) {
        this.pool = synchronizedPool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override 
    public final Object acquire() {
        Object acquire = this.pool.acquire();
        if (acquire == null) {
            acquire = this.factory.create();
            if (Log.isLoggable("FactoryPools", 2)) {
                StringBuilder sb = new StringBuilder("Created new ");
                sb.append(acquire.getClass());
                Log.v("FactoryPools", sb.toString());
            }
        }
        if (acquire instanceof Poolable) {
            ((Poolable) acquire).getState().a = false;
        }
        return acquire;
    }

    @Override 
    public final boolean release(Object obj) {
        if (obj instanceof Poolable) {
            ((Poolable)obj).getState().a = true;
        }
        this.resetter.reset(obj);
        // Returns the inner pool's answer, false when a synchronized pool is full, in which case
        // the object is dropped after being reset.
        return this.pool.release(obj);
    }
}
