/*
 * Same as SegmentCreator: a new SemaphoreSegment chained after prev.
 */
package app.sync

object SegmentCreatorRef : (Long, SemaphoreSegment?) -> SemaphoreSegment? {
    override fun invoke(index: Long, prev: SemaphoreSegment?): SemaphoreSegment? =
        SemaphoreSegment(index, prev, 0)
}
