// Replacement of androidx.window WindowAreaSession: an open session on another display area, which
// the app ends by closing it.
package androidx.window.area;

public interface WindowAreaSession {
    void close();
}
