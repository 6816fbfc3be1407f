// Replacement of androidx.lifecycle LiveData: a value holder that delivers changes on the main
// thread to observers whose owner is at least STARTED (or to forever-observers), and drops
// observers whose owner is destroyed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<Observer<? super T>, Wrapper> mObservers = new LinkedHashMap<>();
    private Object mData = NOT_SET;
    private int mVersion = -1;
    private int mActiveCount;

    public LiveData() {
    }

    public LiveData(T value) {
        mData = value;
        mVersion = 0;
    }

    private class Wrapper implements LifecycleEventObserver {
        final Observer<? super T> mObserver;
        final LifecycleOwner mOwner;
        boolean mActive;
        int mLastVersion = -1;

        Wrapper(LifecycleOwner owner, Observer<? super T> observer) {
            mOwner = owner;
            mObserver = observer;
        }

        boolean shouldBeActive() {
            return mOwner == null || mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
                return;
            }
            activeStateChanged(shouldBeActive());
        }

        void activeStateChanged(boolean active) {
            if (active == mActive) return;
            mActive = active;
            int before = mActiveCount;
            mActiveCount += active ? 1 : -1;
            if (before == 0 && mActiveCount > 0) onActive();
            if (before > 0 && mActiveCount == 0) onInactive();
            if (active) dispatch(this);
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Wrapper wrapper) {
        if (!wrapper.mActive || mData == NOT_SET || wrapper.mLastVersion >= mVersion) return;
        if (!wrapper.shouldBeActive()) {
            wrapper.activeStateChanged(false);
            return;
        }
        wrapper.mLastVersion = mVersion;
        wrapper.mObserver.onChanged((T) mData);
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // An observer already registered is ignored here even under another owner; androidx throws
        // IllegalArgumentException when the owner differs.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || mObservers.containsKey(observer)) {
            return;
        }
        Wrapper wrapper = new Wrapper(owner, observer);
        mObservers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    public void observeForever(Observer<? super T> observer) {
        // An observer already added through observe is ignored here; androidx throws
        // IllegalArgumentException for it.
        if (mObservers.containsKey(observer)) return;
        Wrapper wrapper = new Wrapper(null, observer);
        mObservers.put(observer, wrapper);
        wrapper.activeStateChanged(true);
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper wrapper = mObservers.remove(observer);
        if (wrapper == null) return;
        if (wrapper.mOwner != null) wrapper.mOwner.getLifecycle().removeObserver(wrapper);
        wrapper.activeStateChanged(false);
    }

    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        mVersion++;
        mData = value;
        for (Wrapper wrapper : new ArrayList<>(mObservers.values())) {
            dispatch(wrapper);
        }
    }

    protected void postValue(T value) {
        // Each post schedules its own setValue here, so every posted value reaches observers;
        // androidx keeps only the latest value posted before the main thread runs it.
        MAIN.post(() -> setValue(value));
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return mData == NOT_SET ? null : (T) mData;
    }

    public boolean hasActiveObservers() {
        return mActiveCount > 0;
    }

    /** Called when the number of active observers goes from 0 to 1. */
    protected void onActive() {
    }

    /** Called when the number of active observers goes from 1 to 0. */
    protected void onInactive() {
    }
}
