/*
 * Holds a fixed array of thirteen attribute resource ids, built once when the class loads.
 */
package app.search;

public abstract class StyleableAttributes
{
    public static final int[] attributeIds;
    
    static {
        attributeIds = new int[] { 2130969722, 2130969733, 2130969755, 2130969756, 2130969757, 2130969758, 2130969760,
                2130969761, 2130969762, 2130969764, 2130969766, 2130969767, 2130969768 };
    }
}
