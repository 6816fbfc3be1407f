/*
 * Holds the online state and a j0_2 listener for image requests. The constructor seeds connected
 * from ConnectivityManager, and isConnected can also be called on its own with any context.
 */
package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.billingclient.api.j0_2;

/**
 * Whether the device is online, for an image request manager: the connectivity broadcasts
 * (SidebarBroadcastReceiver kind 4) update connected, and coming back online has the listener
 * restart the requests that failed.
 */
public final class NetworkMonitor {
    public final j0_2 listener;
    /**
     * Holds the state found at construction until the broadcast handling updates it.
     */
    public boolean connected;

    public NetworkMonitor(Context context, j0_2 listener) {
        this.listener = listener;
        this.connected = isConnected(context);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
