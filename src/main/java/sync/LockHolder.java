package sync;

/** The monitor writers hold while they change shared data; awaitIdle waits by taking it. */
public final class LockHolder {
}
