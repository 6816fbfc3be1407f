/*
 * Immutable pair read by observers; either field may be null as far as this class goes.
 */
package state;

/** A state value with the error that led to it, if any. */
public final class StateInfo {
    public final Object value;
    public final Throwable error;

    public StateInfo(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}
