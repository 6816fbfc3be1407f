/*
 * Unchecked wrapper that carries an observer's failure as its cause.
 */
package state;

/** Wraps what an observer threw while being told a state. */
public final class CallbackException extends RuntimeException {
    public CallbackException(Throwable cause) {
        super(cause);
    }
}
