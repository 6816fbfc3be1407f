/*
 * Objects whose state FactoryPool flags on every acquire and release.
 */
package util.pool;

public interface Poolable {
    pl.droidsonroids.gif.a_2 getState();
}
