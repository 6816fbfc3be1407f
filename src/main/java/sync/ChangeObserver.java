/*
 * Single-method callback that carries no data about the change.
 */
package sync;

/** Told when the set of values it watches changes. */
public interface ChangeObserver {
    void onChanged();
}
