// Replacement of the Umeng performance-analysis SDK (efs pa): the listener that gets each timing
// record the output side parsed.
package com.efs.sdk.pa;

public interface PAMsgListener {

    void msg(PerformanceRecord record);
}
