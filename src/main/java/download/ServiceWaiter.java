/*
 * ServiceConnection that passes the binder from the connection callback to a caller blocked in
 * getBinder, using a one-slot queue. onServiceConnected puts the binder, getBinder takes it once,
 * and disconnection does nothing. mode is stored, but every mode runs the same code.
 */
package download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceWaiter implements ServiceConnection {
    public final int mode;
    public boolean connected;
    /**
     * With capacity 1, a second onServiceConnected that arrives before getBinder has taken the
     * first binder blocks in put until the slot is free.
     */
    public final LinkedBlockingQueue queue;

    public ServiceWaiter(int mode) {
        this.mode = mode;
        switch(mode) {
            case 0:
            case 1:
            default:
                connected = false;
                queue = new LinkedBlockingQueue(1);
                break;
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        switch(mode) {
            default:
            case 0:
                try {
                    // If put is interrupted, the binder is dropped silently and getBinder goes on
                    // waiting.
                    queue.put(ibinder);
                } catch(InterruptedException ex) {
                }
                break;
            case 1:
                try {
                    queue.put(ibinder);
                } catch(InterruptedException ex) {
                }
                break;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        switch(mode) {
            default:
            case 0:
                onDisconnectedStub(componentname);
                break;
            case 1:
                onDisconnectedStub(componentname);
                break;
        }
    }

    private final void onDisconnectedStub(ComponentName componentname) {}

    // 一度だけ呼べる。接続されるまでブロックする
    public final IBinder getBinder() throws InterruptedException {
        switch(mode) {
            default:
            case 0:
                if(connected)
                    throw new IllegalStateException();

                // connected is set before take, so even if take is interrupted, any later call
                // throws IllegalStateException instead of waiting again.
                connected = true;
                return (IBinder) queue.take();
            case 1:
                if(connected)
                    throw new IllegalStateException();

                connected = true;
                return (IBinder)queue.take();
        }
    }

}
