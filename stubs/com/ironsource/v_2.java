// Stand-in for the IronSource (LevelPlay) ads SDK: v_2, the event tracker. There is no event server: events
// and state snapshots are only written to the log.
package com.ironsource;

import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;

public final class v_2 {

    /** The session that takes state snapshots. */
    public static final class Session {
        private JSONObject mLastState;

        public void h(JSONObject state) {
            mLastState = state;
            Log.v("IronSource", "state " + state);
        }
    }

    public final Session j = new Session();

    public void a(t_2 event, HashMap data, long time) {
        Log.v("IronSource", "event " + event + " at " + time + ": " + data);
    }
}
