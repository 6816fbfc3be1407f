// Replacement of kotlinx.coroutines.internal's Segment (R8 name z8.u_2): one node of the linked list of fixed-size
// slot arrays that the app's semaphore copy (app.sync) keeps; it counts its cleaned slots and unlinks itself from
// the list once all of them are cleaned and nothing points at it (the last node stays, as the list's tail).
package z8;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class u_2 {
    /** Pointer count sits above this shift, cleaned-slot count below it. */
    private static final int POINTERS_SHIFT = 16;

    /** The segment's index in the list. */
    public final long c;
    public volatile u_2 prev;
    public volatile u_2 next;
    private final AtomicInteger cleanedAndPointers;

    public u_2(long id, u_2 prev, int pointers) {
        this.c = id;
        this.prev = prev;
        this.cleanedAndPointers = new AtomicInteger(pointers << POINTERS_SHIFT);
        if (prev != null) {
            prev.next = this;
        }
    }

    /** Number of slots in this segment. */
    public abstract int f();

    /** The waiter in slot index was cancelled: the slot is marked and cleaned. */
    public abstract void g(int index, coroutines.CoroutineContext context);

    /** A slot was cleaned: when every slot is and no pointer is left, the segment leaves the list. */
    public final void h() {
        if (cleanedAndPointers.incrementAndGet() == f()) {
            u_2 before = prev;
            u_2 after = next;
            if (after == null) {
                return;
            }
            // Only the direct neighbours are relinked, with plain writes; kotlinx.coroutines'
            // Segment.remove retries lock-free and skips neighbours that are themselves removed.
            after.prev = before;
            if (before != null) {
                before.next = after;
            }
        }
    }
}
