// Stand-in for the IronSource (LevelPlay) ads SDK: t5_2, the demand-only interstitial callbacks, which note each
// event for an instance in the callback log.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronLog;

public class t5_2 {

    public void a(String instanceId, String message) {
        IronLog.CALLBACK.info(message + " instanceId=" + instanceId);
    }
}
