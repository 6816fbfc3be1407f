// Replacement of androidx.browser TrustedWebActivityServiceConnectionPool: keeps one service
// connection per Trusted Web Activity origin; its step a drops the connection of an origin whose
// service went away, so the next connect makes a new one.
package androidx.browser.trusted;

import android.content.ServiceConnection;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class TrustedWebActivityServiceConnectionPool {
    private final Map<Uri, ServiceConnection> mConnections = new HashMap<>();

    public static void a(TrustedWebActivityServiceConnectionPool pool, Uri origin) {
        pool.mConnections.remove(origin);
    }
}
