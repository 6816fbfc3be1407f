// Replacement of kotlinx.coroutines' ExecutorCoroutineDispatcher (R8 name u8.h0_2): a CoroutineDispatcher that owns
// its threads and is closed to release them (the app's copy of Dispatchers.Default in app.scheduler extends it).
package u8;

import java.io.Closeable;

/**
 * Unlike kotlinx.coroutines' ExecutorCoroutineDispatcher, this stub declares no executor property.
 */
public abstract class h0_2 extends s_2 implements Closeable {
    @Override
    public abstract void close();
}
