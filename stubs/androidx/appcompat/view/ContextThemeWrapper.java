// Replacement of androidx.appcompat ContextThemeWrapper: the platform theme wrapper under its compat name.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper() {
        super();
    }

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
