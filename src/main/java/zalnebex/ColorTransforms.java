/*
 * Holds one 3x3 matrix applied to an XYZ column vector. Each row sums to 1, so XYZ (1, 1, 1) maps
 * to (1, 1, 1).
 */
package zalnebex;

public abstract class ColorTransforms {

    /**
     * CAM16 matrix from XYZ to the cone-like RGB space where chromatic adaptation is applied.
     */
    public static final double[][] XYZ_TO_CONE = new double[][] {
            new double[] { 0.401288, 0.650173, -0.051461 },
            new double[] { -0.250268, 1.204414, 0.045854 },
            new double[] { -0.002079, 0.048952, 0.953127 }
    };
}
