/*
 * Exposes the cone matrix under a CAM16 name; both names refer to one array.
 */
package zalnebex;

public abstract class Cam16 {

    /**
     * XYZ to CAM16 RGB; the same matrix ViewingConditions adapts its white point with.
     */
    public static final double[][] XYZ_TO_CAM16_RGB = ColorTransforms.XYZ_TO_CONE;
}
