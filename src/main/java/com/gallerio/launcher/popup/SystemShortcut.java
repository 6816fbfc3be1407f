package com.gallerio.launcher.popup;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.gallerio.launcher.ItemInfo;
import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.util.OsUtil;

/** An abstract class representing a shortcut for a specific system action. **/
public abstract class SystemShortcut {
    private final int mIconResId;
    private final int mLabelResId;

    /**
     * Both ids are Android resource ids; they are resolved only when the label or icon is asked
     * for, against the given context.
     */
    public SystemShortcut(int iconResId, int labelResId) {
        mIconResId = iconResId;
        mLabelResId = labelResId;
    }

    public final String getLabel(Context context) {
        return context.getString(mLabelResId);
    }

    /**
     * Return a {@link Drawable} for this shortcut, tinted with the color of the given theme attribute.
     **/
    public final Drawable getIcon(Context context, int mainColor) {
        // mutate() gives this drawable its own state, so tinting it does not recolor other users
        // of the same resource.
        Drawable d;
        // Lollipop and later support setTint and themed loading; older versions fall back to an
        // SRC_IN color filter with the same visible result.
        if (Utilities.ATLEAST_LOLLIPOP) {
            d = context.getResources().getDrawable(mIconResId, context.getTheme()).mutate();
            d.setTint(com.gallerio.launcher.util.OsUtil.getAttrColor(context, mainColor));
        } else {
            d = context.getResources().getDrawable(mIconResId).mutate();
            d.setColorFilter(com.gallerio.launcher.util.OsUtil.getAttrColor(context, mainColor), PorterDuff.Mode.SRC_IN);
        }
        return d;
    }

    /**
     * The action that is run when this shortcut is clicked.
     *
     * @param launcher The activity responsible for starting all activities.
     * @param itemInfo The object that this shortcut is being shown for.
     * @return {@code null} if this shortcut should not be available for the given info.
     */
    public abstract android.view.View.OnClickListener getOnClickListener(
            View view, ItemInfo itemInfo, Launcher launcher);
}
