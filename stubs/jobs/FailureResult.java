// Replacement of kotlinx.coroutines' CompletedExceptionally (R8-renamed jobs.FailureResult): the state of a job
// that ended with an exception.
package jobs;

public class FailureResult {
    public final Throwable cause;
    public boolean handled;

    public FailureResult(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
