// Replacement of androidx.window WindowAreaSessionCallback: the app's listener told when a display
// area session starts and ends.
package androidx.window.area;

public interface WindowAreaSessionCallback {
    void onSessionStarted(WindowAreaSession session);

    void onSessionEnded(Throwable t);
}
