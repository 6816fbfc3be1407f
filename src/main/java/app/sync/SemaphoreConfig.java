/*
 * Shared constants for the semaphore code: four named marker objects and two tuning integers, a
 * spin-cycle limit and the cell count of each segment.
 */
package app.sync;

import app.controller.a1_2;

public abstract class SemaphoreConfig {
  public static final int MAX_SPIN_CYCLES = z8.a_2.k("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
  public static final a1_2 PERMIT = new a1_2("PERMIT");
  public static final a1_2 TAKEN = new a1_2("TAKEN");
  public static final a1_2 BROKEN;
  public static final a1_2 CANCELLED;
  /**
   * SEGMENT_SIZE sets the length of every SemaphoreSegment cell array.
   */
  public static final int SEGMENT_SIZE;

  static {
    BROKEN = new a1_2("BROKEN");
    CANCELLED = new a1_2("CANCELLED");
    SEGMENT_SIZE = z8.a_2.k("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
  }
}
