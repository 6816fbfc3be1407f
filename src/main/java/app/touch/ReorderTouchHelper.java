/*
 * Pairs an ItemTouchHelper with a new ReorderCallback and exposes that callback, so callers can
 * set its listener and long-press flag.
 */
package app.touch;

import androidx.recyclerview.widget.ItemTouchHelper;

public final class ReorderTouchHelper extends ItemTouchHelper {

    public final ReorderCallback callback;

    public ReorderTouchHelper() {
        this(new ReorderCallback());
    }

    /**
     * Taking the callback as a parameter lets super and the field share the same instance.
     */
    private ReorderTouchHelper(ReorderCallback cb) {
        super(cb);
        this.callback = cb;
    }
}
