// Replacement of kotlinx.coroutines' Waiter (R8 name u8.j1): something parked in a slot of a
// segment list, told the slot so its cancellation can clean it.
package u8;

import z8.u_2;

public interface j1 {
    void a(u_2 segment, int index);
}
