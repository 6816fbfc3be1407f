// Stand-in for the IronSource (LevelPlay) ads SDK: u7, the publisher agent: it sends its calls through the
// controller manager a for the app key c and user d, and hears their failures.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.sdk.controller.e_2;

public class u7 implements y2_2 {

    public final e_2 a;
    public final String c;
    public final String d;

    public u7(e_2 controllerManager, String appKey, String userId) {
        a = controllerManager;
        c = appKey;
        d = userId;
    }

    @Override
    public void a(String instanceId, String error) {
        IronLog.INTERNAL.error("instance " + instanceId + ": " + error);
    }
}
