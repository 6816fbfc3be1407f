// Stand-in for the IronSource (LevelPlay) ads SDK: t1_2, an ad-unit manager that describes its state (u)
// and reports it (C) to its event tracker d_3.
package com.ironsource;

import org.json.JSONObject;

public abstract class t1_2 {

    public v_2 d_3;

    /** Its state as text, for the log; extra adds a note. */
    public String u(String extra) {
        return getClass().getSimpleName() + (extra != null ? " " + extra : "") + " " + C();
    }

    /** Its state for the event tracker. */
    public abstract JSONObject C();
}
