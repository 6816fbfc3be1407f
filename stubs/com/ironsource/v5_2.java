// Stand-in for the IronSource (LevelPlay) ads SDK: v5_2, the demand-only rewarded-video callbacks, which note each
// event for an instance in the callback log.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronLog;

public class v5_2 {

    public void a(String instanceId, String message) {
        IronLog.CALLBACK.info(message + " instanceId=" + instanceId);
    }
}
