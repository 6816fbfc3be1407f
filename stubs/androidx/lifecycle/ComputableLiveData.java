// Replacement of androidx.lifecycle ComputableLiveData: a LiveData whose value is computed on an
// executor when it first becomes active and again after each invalidate().
package androidx.lifecycle;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ComputableLiveData<T> {
    private final Executor mExecutor;
    private final AtomicBoolean mInvalid = new AtomicBoolean(true);
    private final AtomicBoolean mComputing = new AtomicBoolean(false);
    private final LiveData<T> mLiveData;

    public ComputableLiveData(Executor executor) {
        mExecutor = executor;
        mLiveData = new LiveData<T>() {
            @Override
            protected void onActive() {
                mExecutor.execute(mRefresh);
            }
        };
    }

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            boolean computed;
            do {
                computed = false;
                if (mComputing.compareAndSet(false, true)) {
                    try {
                        T value = null;
                        while (mInvalid.compareAndSet(true, false)) {
                            computed = true;
                            value = compute();
                        }
                        if (computed) mLiveData.postValue(value);
                    } finally {
                        mComputing.set(false);
                    }
                }
            } while (computed && mInvalid.get());
        }
    };

    public LiveData<T> getLiveData() {
        return mLiveData;
    }

    /** Marks the value stale; it is recomputed now if someone observes, else on the next activation. */
    public void invalidate() {
        mInvalid.set(true);
        // The observer check and the execute both run on the calling thread here; androidx first
        // posts this step to the main thread.
        if (mLiveData.hasActiveObservers()) mExecutor.execute(mRefresh);
    }

    protected abstract T compute();
}
