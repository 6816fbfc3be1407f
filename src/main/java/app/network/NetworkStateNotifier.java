/*
 * When run, reads the receiver's b field and, if it is non-null, calls its a method with the
 * receiver's c field. A null b makes the run do nothing.
 */
package app.network;

import com.ironsource.environment.NetworkStateReceiver;
import com.ironsource.s9_2;

public final class NetworkStateNotifier implements Runnable {

    public final NetworkStateReceiver receiver;

    public NetworkStateNotifier(NetworkStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        final NetworkStateReceiver nr = this.receiver;
        s9_2 listener = nr.b;
        if (listener != null) {
            listener.a(nr.c);
        }
    }
}
