/*
 * Subclass of jb whose a() callback only calls F() on the j1 instance given at construction.
 */
package app.ads;

import com.ironsource.jb;

/**
 * Forwards the event to {@code j1.F()}.
 */
public final class AdEventForwarder extends jb {
    public final com.ironsource.j1 listener;

    public AdEventForwarder(com.ironsource.j1 target) {
        listener = target;
    }

    @Override
    public void a() {
        listener.F();
    }
}
