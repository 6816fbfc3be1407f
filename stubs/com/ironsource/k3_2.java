// Stand-in for the IronSource (LevelPlay) ads SDK: k3_2, the controller's settings (a JSON object).
package com.ironsource;

import org.json.JSONObject;

public class k3_2 {

    public final JSONObject a;

    public k3_2(JSONObject json) {
        a = json;
    }
}
