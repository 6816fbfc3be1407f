/*
 * Broadcast receiver that, on each broadcast, gets a string from l2_2.b for the context and hands
 * it to the strategy's handler: it calls the no-argument a() when the string is "none", and
 * otherwise calls a(type, new empty JSONObject).
 */
package connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.l2_2;
import com.ironsource.sdk.service.Connectivity.BroadcastReceiverStrategy;

import org.json.JSONObject;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final BroadcastReceiverStrategy strategy;

    public ConnectivityReceiver(BroadcastReceiverStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String connectionType = l2_2.b(context);
        if (connectionType.equals("none")) {
            strategy.a.a();
        } else {
            strategy.a.a(connectionType, new JSONObject());
        }
    }
}
