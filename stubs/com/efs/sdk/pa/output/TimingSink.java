// Replacement of the Umeng performance-analysis SDK (efs pa): where a timed message (its text, start
// and end times) is written.
package com.efs.sdk.pa.output;

public interface TimingSink {

    void record(String message, long startTime, long endTime);
}
