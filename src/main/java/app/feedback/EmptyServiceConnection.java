/*
 * ServiceConnection whose connect and disconnect callbacks are both empty, for binding calls that
 * need no reaction to the binding.
 */
package app.feedback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class EmptyServiceConnection implements ServiceConnection {

    public EmptyServiceConnection() {
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
