// Replacement of kotlinx.coroutines' boxed incomplete state (R8-renamed jobs.SuccessResult): wraps the value a
// job completed with.
package jobs;

public class SuccessResult {
    public final Object value;

    public SuccessResult(Object value) {
        this.value = value;
    }
}
