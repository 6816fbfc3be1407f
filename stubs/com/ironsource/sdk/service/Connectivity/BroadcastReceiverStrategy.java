// Stand-in for the IronSource (LevelPlay) ads SDK: BroadcastReceiverStrategy, which passes connectivity
// changes to its listener a.
package com.ironsource.sdk.service.Connectivity;

import org.json.JSONObject;

public class BroadcastReceiverStrategy {

    /** Told that the device went offline, or online with a connection type. */
    public interface Listener {
        void a();

        void a(String connectionType, JSONObject details);
    }

    public final Listener a;

    public BroadcastReceiverStrategy(Listener listener) {
        a = listener;
    }
}
