/*
 * Holds one shared array of four fixed int values in ascending order; final fixes only the
 * reference, so elements can still be changed.
 */
package ads;

public abstract class StyleAttrs {
    public static final int[] styleAttrs = {2130969192, 2130969195, 2130969455, 2130969637};
}
