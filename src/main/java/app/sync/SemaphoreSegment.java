/*
 * A fixed-size block of semaphore cells held in an atomic array of SemaphoreConfig.SEGMENT_SIZE
 * slots, linked to a previous segment through the u_2 superclass. Cancelling a cell writes the
 * CANCELLED marker into that slot and then calls h.
 */
package app.sync;

import java.util.concurrent.atomic.AtomicReferenceArray;

import app.controller.a1_2;

import z8.u_2;

public final class SemaphoreSegment extends u_2 {
  public final AtomicReferenceArray cells = new AtomicReferenceArray(SemaphoreConfig.SEGMENT_SIZE);

  public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
    super(id, prev, pointers);
  }

  /**
   * Reports the capacity, which equals cells.length.
   */
  public final int f() {
    return SemaphoreConfig.SEGMENT_SIZE;
  }

  public final void g(int index, coroutines.CoroutineContext context) {
    final a1_2 value = SemaphoreConfig.CANCELLED;
    this.cells.set(index, value);
    this.h();
  }

  public final String toString() {
    return "SemaphoreSegment[id=" + this.c + ", hashCode=" + this.hashCode() + "]";
  }

}
