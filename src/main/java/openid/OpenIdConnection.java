/*
 * The binder is wrapped and stored in store.url before the waiters are woken, so a thread woken on
 * store.extra already finds the proxy. A disconnect only clears url and wakes nobody, so waiters
 * then see null.
 */
package openid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.task2.PreferenceStore;

import binder.OpenIdServiceProxy;

/**
 * Connection to the HeyTap OpenID service for a PreferenceStore built with flag 3: once bound, the store's url holds
 * the service proxy that getOpenId calls, and whoever waits on the store's extra lock is woken.
 */
public final class OpenIdConnection implements ServiceConnection {
    public final PreferenceStore store;

    public OpenIdConnection(PreferenceStore store) {
        this.store = store;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        store.url = new OpenIdServiceProxy(service);
        // notifyAll needs the monitor of store.extra held, or it throws
        // IllegalMonitorStateException.
        synchronized (store.extra) {
            store.extra.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        store.url = null;
    }
}
