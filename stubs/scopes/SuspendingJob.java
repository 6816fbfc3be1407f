// Replacement of kotlinx.coroutines' JobSupport/ScopeCoroutine (R8-renamed scopes.SuspendingJob): a job that
// completes once with a proposed state.
package scopes;

import jobs.SuspendMarker;

public class SuspendingJob {
    private Object mState = SuspendMarker.PENDING;

    /** Completes the job with proposed (a value or a FailureResult) if it is still running; returns its state. */
    public synchronized Object tryComplete(Object proposed) {
        // Only the state is stored; kotlinx.coroutines' job completion also waits for children and
        // notifies completion handlers, which this stub never does.
        if (mState == SuspendMarker.PENDING) {
            mState = proposed;
        }
        return mState;
    }
}
