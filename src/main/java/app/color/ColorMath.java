/*
 * Converts between 8-bit sRGB channels and linear values on a 0–100 scale, turns lightness into
 * relative luminance, and multiplies 3-vectors by 3x3 matrices. toSrgbChannel and fromSrgbChannel
 * apply the sRGB transfer curve in opposite directions. transformVector with SRGB_TO_XYZ or
 * XYZ_TO_SRGB moves linear triples between RGB and XYZ. Every member is static and keeps no state.
 */
package app.color;

public abstract class ColorMath {

    public static final double[][] SRGB_TO_XYZ = new double[][] {
            new double[] { 0.41233895, 0.35762064, 0.18051042 },
            new double[] { 0.2126, 0.7152, 0.0722 },
            new double[] { 0.01932141, 0.11916382, 0.95034478 }
    };
    public static final double[][] XYZ_TO_SRGB = new double[][] {
            new double[] { 3.2413774792388685, -1.5376652402851851, -0.49885366846268053 },
            new double[] { -0.9691452513005321, 1.8758853451067872, 0.04156585616912061 },
            new double[] { 0.05562093689691305, -0.20395524564742123, 1.0571799111220335 }
    };
    public static final double[] D65_WHITE = new double[] {95.047, 100.0, 108.883};

    /**
     * Divides by 100, then uses the linear segment at or below 0.0031308 or the power curve with
     * exponent 1/2.4 above it. The result is rounded to 0–255 and clamped, so inputs over 100 give
     * 255 and negative inputs give 0; for example 100 gives 1.055 − 0.055 = 1.0, which becomes
     * 255.
     */
    public static int toSrgbChannel(double fX) {
        double x = fX / 100.0;
        double r;
        if (x <= 0.0031308) {
            r = 12.92 * x;
        } else {
            r = 1.055 * Math.pow(x, 0.4166666666666667) - 0.055;
        }

        int channel = (int) Math.round(r * 255.0);
        if (channel < 0) {
            return 0;
        } else {
            return channel > 255 ? 255 : channel;
        }
    }

    /**
     * Inverse of toSrgbChannel: 255 gives ((1 + 0.055) / 1.055)^2.4 = 1, so 100.0, and 0 gives 0.
     * Channels outside 0–255 are not clamped.
     */
    public static double fromSrgbChannel(int channel) {
        double x = (double) channel / 255.0;
        double r;
        if (x <= 0.040449936) {
            r = x / 12.92;
        } else {
            r = Math.pow((x + 0.055) / 1.055, 2.4);
        }

        return r * 100.0;
    }

    /**
     * Lightness above 8 takes the cube branch, so L = 100 gives (116/116)^3 = 1, returned as 100.
     * Smaller values use the linear branch; the result is on the same 0–100 scale as
     * fromSrgbChannel.
     */
    public static double yFromLightness(double lightness) {
        double y;
        if (lightness > 8.0) {
            y = Math.pow((lightness + 16.0) / 116.0, 3.0);
        } else {
            y = lightness / 903.2962962962963;
        }

        return y * 100.0;
    }

    /**
     * Computes the row-by-column product a·vector into a new array, leaving the input untouched.
     * Both arguments need at least three entries per row.
     */
    public static double[] transformVector(double[] vector, double[][] a) {
        double x = (vector[0] * a[0][0]) + (vector[1] * a[0][1]) + (vector[2] * a[0][2]);
        double y = (vector[0] * a[1][0]) + (vector[1] * a[1][1]) + (vector[2] * a[1][2]);
        double z = (vector[0] * a[2][0]) + (vector[1] * a[2][1]) + (vector[2] * a[2][2]);
        return new double[] {x, y, z};
    }
}
