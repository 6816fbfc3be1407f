// Stand-in for the IronSource (LevelPlay) ads SDK: q2_2, the controller's config (a JSON object).
package com.ironsource;

import org.json.JSONObject;

public class q2_2 {

    public final JSONObject a;

    public q2_2(JSONObject json) {
        a = json;
    }
}
