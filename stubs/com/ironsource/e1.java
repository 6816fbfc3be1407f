// Stand-in for the IronSource (LevelPlay) ads SDK: e1, the demand-only banner callbacks, which note each
// event for an instance in the callback log.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronLog;

public class e1 {

    public void a(String instanceId, String message) {
        IronLog.CALLBACK.info(message + " instanceId=" + instanceId);
    }
}
