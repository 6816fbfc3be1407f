// Stand-in for the IronSource (LevelPlay) ads SDK: uc, the controller parameters, which take the device
// facts (m3_2.a) once they are read.
package com.ironsource;

import org.json.JSONObject;

public class uc {

    private JSONObject mDeviceInfo = new JSONObject();

    public synchronized void a(JSONObject deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public synchronized JSONObject b() {
        return mDeviceInfo;
    }
}
