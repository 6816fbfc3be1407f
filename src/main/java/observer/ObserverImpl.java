/*
 * deliver forwards to the wrapped listener only while the gate is open, holding lock so that
 * deliveries never overlap. close flips the gate without taking lock. A delivery already inside
 * the lock may therefore finish after close returns, while every later one is dropped silently.
 */
package observer;

import state.StateInfo;

/**
 * An observer that hands each state to a listener until it is closed; lock guards delivery and
 * gate refuses work after close.
 */
public class ObserverImpl implements Observer {
    public final Object lock = new Object();
    public final Gate gate = new Gate();
    private final Observer listener;

    public ObserverImpl(Observer listener) {
        this.listener = listener;
    }

    @Override
    public void deliver(StateInfo state, int reason) {
        synchronized (lock) {
            if (gate.open) {
                listener.deliver(state, reason);
            }
        }
    }

    public void close() {
        gate.open = false;
    }

    /** Open until the observer is closed; check throws once it is. */
    public static final class Gate {
        /**
         * Volatile, so a close on one thread is seen by deliver and check on another.
         */
        public volatile boolean open = true;

        public void check() {
            if (!open) {
                throw new IllegalStateException("Observer closed");
            }
        }
    }
}
