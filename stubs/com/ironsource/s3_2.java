// Stand-in for the IronSource (LevelPlay) ads SDK: s3_2, the controller's saved state (a JSON object).
package com.ironsource;

import org.json.JSONObject;

public class s3_2 {

    public final JSONObject a;

    public s3_2(JSONObject json) {
        a = json;
    }
}
