/*
 * Immutable value of three fields; LayoutIdLookup.containsPackage treats two of them as the same
 * pack when packageName matches.
 */
package app.iconpicker;

import android.graphics.drawable.Drawable;

/**
 * One installed icon pack in the icon pack chooser: its launcher icon, label and package.
 */
public final class BindingIdLookup {
    public final Drawable icon;
    public final String name;
    public final String packageName;

    public BindingIdLookup(Drawable icon, String name, String packageName) {
        this.icon = icon;
        this.name = name;
        this.packageName = packageName;
    }
}
