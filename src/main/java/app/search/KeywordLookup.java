/*
 * A static table mapping id 0 to the name "_all", filled once when the class loads.
 */
package app.search;

import android.util.SparseArray;

public abstract class KeywordLookup
{
    public static final SparseArray names = new SparseArray(1);
    
    static {
        KeywordLookup.names.put(0, "_all");
    }
}
