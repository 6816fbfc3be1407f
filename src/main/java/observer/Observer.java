/*
 * A single-method callback that receives a state and a numeric reason code.
 */
package observer;

import state.StateInfo;

/** Hears the state of an observed holder; reason tells what caused the call. */
public interface Observer {
    void deliver(StateInfo state, int reason);
}
