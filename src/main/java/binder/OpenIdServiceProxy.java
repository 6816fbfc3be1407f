/*
 * Wraps the IBinder received on binding and hands it back through asBinder.
 */
package binder;

import android.os.IBinder;

/**
 * Client side of a bound OpenID service: calls are written into parcels and sent through binder.
 */
public final class OpenIdServiceProxy implements OpenIdService {
    /**
     * Fixed at construction, so every call goes to this one remote object.
     */
    public final IBinder binder;

    public OpenIdServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
