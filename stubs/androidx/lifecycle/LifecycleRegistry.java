// Replacement of androidx.lifecycle LifecycleRegistry (lifecycle-runtime): the Lifecycle an owner
// drives with handleLifecycleEvent; every observer is walked event by event to the owner's state.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner mOwner;
    private final Map<LifecycleObserver, ObserverWithState> mObservers = new LinkedHashMap<>();
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
        mOwner = provider;
    }

    private static final class ObserverWithState {
        State mState;
        final LifecycleEventObserver mObserver;

        ObserverWithState(LifecycleObserver observer, State state) {
            mObserver = Lifecycling.lifecycleEventObserver(observer);
            mState = state;
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (mObservers.containsKey(observer)) return;
        ObserverWithState entry = new ObserverWithState(observer, mState == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        mObservers.put(observer, entry);
        sync(entry);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    public void handleLifecycleEvent(Event event) {
        moveToState(event.getTargetState());
    }

    private void moveToState(State next) {
        if (mState == next) return;
        mState = next;
        // Observers are walked in the order they were added, moving both up and down; androidx
        // walks them newest first when the state moves down.
        for (ObserverWithState entry : new ArrayList<>(mObservers.values())) {
            sync(entry);
        }
    }

    private void sync(ObserverWithState entry) {
        while (entry.mState.compareTo(mState) < 0 && mObservers.containsValue(entry)) {
            Event event = Event.upFrom(entry.mState);
            entry.mState = event.getTargetState();
            entry.mObserver.onStateChanged(mOwner, event);
        }
        while (entry.mState.compareTo(mState) > 0 && mObservers.containsValue(entry)) {
            Event event = Event.downFrom(entry.mState);
            entry.mState = event.getTargetState();
            entry.mObserver.onStateChanged(mOwner, event);
        }
    }
}
