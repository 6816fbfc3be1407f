// Replacement of the Umeng performance-analysis SDK (efs pa): one timed message, split into its
// text, its target and its callback, with start and end times.
package com.efs.sdk.pa;

public class PerformanceRecord {

    public String message;
    public String target;
    public String callback;
    public long startTime;
    public long endTime;

    @Override
    public String toString() {
        return "target: " + target + ", callback: " + callback + ", message: " + message
                + ", cost: " + (endTime - startTime) + "ms";
    }
}
