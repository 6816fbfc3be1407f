/*
 * Builds a new SemaphoreSegment for an index, linked to its predecessor.
 */
package app.sync

object SegmentCreator : (Long, SemaphoreSegment?) -> SemaphoreSegment? {
    override fun invoke(index: Long, prev: SemaphoreSegment?): SemaphoreSegment? =
        SemaphoreSegment(index, prev, 0)
}
