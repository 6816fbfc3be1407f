// Replacement of kotlinx.coroutines' COMPLETING_WAITING_CHILDREN marker (R8-renamed jobs.SuspendMarker): the
// state returned while a job still waits for its children.
package jobs;

public final class SuspendMarker {
    public static final SuspendMarker PENDING = new SuspendMarker();

    private SuspendMarker() {
    }
}
