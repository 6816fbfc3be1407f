// Replacement of R8 API-outline helpers that the build parked in com.google.android.gms.internal.ads
// (class e_2): StateListDrawable.getStateDrawable, public from API 29, for the first three states;
// null where the drawable has fewer states.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class e_2 {

    private static Drawable state(StateListDrawable drawable, int index) {
        return index < drawable.getStateCount() ? drawable.getStateDrawable(index) : null;
    }

    public static Drawable e(StateListDrawable drawable) {
        return state(drawable, 0);
    }

    public static Drawable t(StateListDrawable drawable) {
        return state(drawable, 1);
    }

    public static Drawable v(StateListDrawable drawable) {
        return state(drawable, 2);
    }
}
