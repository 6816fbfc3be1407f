/*
 * Callback contract for receiving a Rect of insets.
 */
package app.blur;

import android.graphics.Rect;

public interface InsetsListener {
    void setInsets(Rect rect);
}
