// Replacement of androidx.lifecycle ProcessLifecycleOwner (lifecycle-process): the lifecycle of the
// whole app process, one per process; the process is alive once it is asked for, so it stands at
// CREATED and observers added to it get ON_CREATE.
package androidx.lifecycle;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner sInstance = new ProcessLifecycleOwner();
    private final LifecycleRegistry mRegistry = new LifecycleRegistry(this);

    private ProcessLifecycleOwner() {
        // Stays at CREATED here; androidx follows visible activities up to RESUMED.
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public static LifecycleOwner get() {
        return sInstance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mRegistry;
    }
}
