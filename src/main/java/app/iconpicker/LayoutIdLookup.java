/*
 * Holds the chooser's mutable fields plus a static duplicate check over pack lists.
 */
package app.iconpicker;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/**
 * State of the icon pack chooser: which kind of packs it lists (1: icon packs of the known
 * launcher themes), the context and the inflater of its rows.
 */
public final class LayoutIdLookup {
    public int mode;
    public Context context;
    public LayoutInflater inflater;

    /** True when the list already holds a pack of the same package. */
    public static boolean containsPackage(List packs, BindingIdLookup pack) {
        // Compares by package only, so a second label for the same package counts as present;
        // every element must be a BindingIdLookup or the cast throws.
        for (Object o : packs) {
            if (((BindingIdLookup) o).packageName.equals(pack.packageName)) {
                return true;
            }
        }
        return false;
    }
}
