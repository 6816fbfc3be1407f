// Stand-in for the IronSource (LevelPlay) ads SDK: m3_2, which reads the device facts the SDK reports.
package com.ironsource;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class m3_2 {

    public static JSONObject a(Context context) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("deviceModel", Build.MODEL);
        info.put("deviceOs", "android");
        info.put("deviceOSVersion", Build.VERSION.SDK_INT);
        info.put("connectionType", l2_2.b(context));
        info.put("bundleId", context.getPackageName());
        return info;
    }
}
