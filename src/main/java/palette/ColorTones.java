/*
 * getColor keeps one colour per tone in a synchronized map, so each tone is solved once. solve
 * turns the tone into a target luminance Y. linearRgb then searches for the CAM16 lightness whose
 * Y matches at the wanted chroma, and toXyz inverts CAM16 to XYZ for each step of that search. If
 * the result falls outside sRGB, solve searches chroma towards zero and keeps the strongest colour
 * that fits.
 */
package palette;

import java.util.HashMap;
import java.util.Map;

import app.color.ColorMath;
import zalnebex.ColorTransforms;
import zalnebex.ViewingConditions;

/**
 * The colours of one CAM16 hue and chroma at every tone (L* 0-100), under the default viewing
 * conditions. A tone where that chroma leaves sRGB gets the most chroma that still fits; each tone is
 * worked out once and kept.
 */
public final class ColorTones {
    /**
     * Computed once from the forward cone matrix, so toXyz can leave cone space.
     */
    private static final double[][] CONE_TO_XYZ = invert(ColorTransforms.XYZ_TO_CONE);
    public final double hue;
    public final double chroma;
    private final Map<Integer, Integer> mColors = new HashMap<>();

    public ColorTones(double hue, double chroma) {
        this.hue = hue;
        this.chroma = chroma;
    }

    /** ARGB colour of this hue and chroma at the tone, e.g. 88 for a light accent, 22 for a dark one. */
    public synchronized int getColor(int tone) {
        Integer color = mColors.get(tone);
        if (color == null) {
            color = solve(tone);
            mColors.put(tone, color);
        }
        return color;
    }

    private int solve(int tone) {
        // Tones at or below 0 are always black, and at or above 100 always white, so the searches
        // never run at the ends.
        if (tone <= 0) {
            return 0xFF000000;
        } else if (tone >= 100) {
            return 0xFFFFFFFF;
        }
        double y = ColorMath.yFromLightness(tone);
        // The grey of this tone, which always fits.
        double[] grey = {y, y, y};
        // A chroma below 0.0001 counts as grey and skips the lightness search.
        double[] rgb = chroma < 0.0001 ? grey : linearRgb(y, chroma);
        if (!inGamut(rgb)) {
            // Halves the chroma range towards the grey.
            double low = 0.0;
            double high = chroma;
            rgb = grey;
            // Twelve halvings narrow the chroma interval to chroma/4096. For chroma 48, that is
            // about 0.012, and rgb keeps the last candidate that fitted.
            for (int i = 0; i < 12; i++) {
                double mid = (low + high) / 2.0;
                double[] candidate = linearRgb(y, mid);
                if (inGamut(candidate)) {
                    rgb = candidate;
                    low = mid;
                } else {
                    high = mid;
                }
            }
        }
        return 0xFF000000 | ColorMath.toSrgbChannel(rgb[0]) << 16 | ColorMath.toSrgbChannel(rgb[1]) << 8
                | ColorMath.toSrgbChannel(rgb[2]);
    }

    /**
     * The 0.01 margin on the 0-100 scale lets rounding noise count as in gamut.
     */
    private static boolean inGamut(double[] rgb) {
        return rgb[0] >= -0.01 && rgb[0] <= 100.01 && rgb[1] >= -0.01 && rgb[1] <= 100.01
                && rgb[2] >= -0.01 && rgb[2] <= 100.01;
    }

    /** Linear sRGB (0-100) of this hue at chroma c whose luminance is y, by halving the lightness range. */
    private double[] linearRgb(double y, double c) {
        double low = 0.0;
        double high = 100.0;
        double[] xyz = toXyz(50.0, c);
        // Twenty-four halvings of 0-100 leave J within about 0.000006. Luminance rises with J, so
        // a Y below target moves the low bound up.
        for (int i = 0; i < 24; i++) {
            double j = (low + high) / 2.0;
            xyz = toXyz(j, c);
            if (xyz[1] < y) {
                low = j;
            } else {
                high = j;
            }
        }
        // Returns the XYZ of the last midpoint tried, converted to linear sRGB on the 0-100 scale
        // that inGamut checks.
        return ColorMath.transformVector(xyz, ColorMath.XYZ_TO_SRGB);
    }

    /** CAM16 lightness j, chroma c and this hue back to XYZ (Y 0-100). */
    private double[] toXyz(double j, double c) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        // A zero chroma or lightness gives zero colourfulness, which avoids dividing by a zero J.
        double alpha = c == 0.0 || j == 0.0 ? 0.0 : c / Math.sqrt(j / 100.0);
        double t = Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.adaptingLuminance), 0.73), 1.0 / 0.9);
        double hueRadians = Math.toRadians(hue);
        // The eccentricity factor, which varies with hue.
        double eHue = 0.25 * (Math.cos(hueRadians + 2.0) + 3.8);
        // The achromatic response, rescaled from lightness J by the viewing conditions.
        double ac = vc.achromaticResponse * Math.pow(j / 100.0, 1.0 / (vc.luminanceContrast * vc.brightnessScale));
        double p1 = eHue * (50000.0 / 13.0) * vc.lightnessFactor * vc.surroundInduction;
        double p2 = ac / vc.chromaticInduction;
        double sin = Math.sin(hueRadians);
        double cos = Math.cos(hueRadians);
        double gamma = 23.0 * (p2 + 0.305) * t / (23.0 * p1 + 11.0 * t * cos + 108.0 * t * sin);
        double a = gamma * cos;
        double b = gamma * sin;
        double[] adapted = {
                (460.0 * p2 + 451.0 * a + 288.0 * b) / 1403.0,
                (460.0 * p2 - 891.0 * a - 261.0 * b) / 1403.0,
                (460.0 * p2 - 220.0 * a - 6300.0 * b) / 1403.0,
        };
        double[] cone = new double[3];
        for (int i = 0; i < 3; i++) {
            // Undoes the 400/(x+27.13) compression and the luminance and white-point adaptation.
            double base = Math.max(0.0, 27.13 * Math.abs(adapted[i]) / (400.0 - Math.abs(adapted[i])));
            cone[i] = Math.signum(adapted[i]) * (100.0 / vc.luminanceAdaptation) * Math.pow(base, 1.0 / 0.42)
                    / vc.whitePoint[i];
        }
        return ColorMath.transformVector(cone, CONE_TO_XYZ);
    }

    private static double[][] invert(double[][] m) {
        // The determinant by expansion along the first row. Every entry of the result is divided
        // by it.
        double det = m[0][0] * (m[1][1] * m[2][2] - m[1][2] * m[2][1])
                - m[0][1] * (m[1][0] * m[2][2] - m[1][2] * m[2][0])
                + m[0][2] * (m[1][0] * m[2][1] - m[1][1] * m[2][0]);
        double[][] r = new double[3][3];
        for (int i = 0; i < 3; i++) {
            for (int k = 0; k < 3; k++) {
                // Cofactor of m[k][i] over the determinant.
                double[][] s = new double[2][2];
                int row = 0;
                for (int p = 0; p < 3; p++) {
                    if (p == k) continue;
                    int col = 0;
                    for (int q = 0; q < 3; q++) {
                        if (q == i) continue;
                        s[row][col++] = m[p][q];
                    }
                    row++;
                }
                // Stores the signed cofactor of m[k][i] at r[i][k]. This transposes the cofactor
                // matrix, which makes the adjugate, and dividing by det gives the inverse.
                r[i][k] = ((i + k) % 2 == 0 ? 1 : -1) * (s[0][0] * s[1][1] - s[0][1] * s[1][0]) / det;
            }
        }
        return r;
    }
}
