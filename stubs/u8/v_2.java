// Replacement of kotlinx.coroutines' R8-renamed debug helpers (u8.v_2) used by the coroutine copies in
// app.scheduler: hexAddress, the identity hash of an object in hex, as shown in task and dispatcher names.
package u8;

public final class v_2 {
    private v_2() {
    }

    public static String c(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }
}
