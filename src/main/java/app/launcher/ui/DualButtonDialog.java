/*
 * Dialog carrying two click listeners for callers to assign; only the theme is passed to Dialog.
 */
package app.launcher.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class DualButtonDialog extends Dialog {
    public View.OnClickListener primaryClickListener;
    public View.OnClickListener secondaryClickListener;

    public DualButtonDialog(Context ctx, int theme) {
        super(ctx, theme);
    }
}
