/*
 * Contract for views that take a Rect of insets through setInsets.
 */
package com.gallerio.launcher;

import android.graphics.Rect;

public interface Insettable {
    public void setInsets(Rect insets);
}
