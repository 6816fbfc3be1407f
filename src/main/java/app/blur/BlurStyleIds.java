/*
 * Holds two constant int arrays of attribute ids, shared as static fields.
 */
package app.blur;

public abstract class BlurStyleIds {
    public static final int[] blurAttrs = new int[]{2130968720, 2130968721};
    public static final int[] blurStyleAttrs = new int[]{2130969395};
}
