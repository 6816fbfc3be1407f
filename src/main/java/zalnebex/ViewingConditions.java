/*
 * Builds, once at class load, one default set of color-appearance viewing parameters. It uses the
 * D65 white point and the luminance of lightness 50. The static block converts the white point to
 * cone responses and derives the degree of adaptation and per-channel discount factors. It then
 * derives the luminance adaptation factor, the background terms and the achromatic response of
 * white. The constructor only stores the ten values it is given.
 */
package zalnebex;

import app.color.ColorMath;

/**
 * Parameters of a standard viewing conditions for color appearance models.
 */
public final class ViewingConditions {

    public static final ViewingConditions DEFAULT;

    public final double adaptingLuminance;
    public final double achromaticResponse;
    public final double chromaticInduction;
    public final double surroundInduction;
    public final double luminanceContrast;
    public final double lightnessFactor;
    public final double[] whitePoint;
    public final double luminanceAdaptation;
    public final double fourthRootAdaptation;
    public final double brightnessScale;

    static {
        double[] whitePoint = {ColorMath.D65_WHITE[0], ColorMath.D65_WHITE[1], ColorMath.D65_WHITE[2]};
        double adaptingLuminance = ColorMath.yFromLightness(50.0) * 63.66197723675813 / 100.0;
        double[][] matrix = ColorTransforms.XYZ_TO_CONE;
        double xyzX = whitePoint[0];
        double xyzY = whitePoint[1];
        double xyzZ = whitePoint[2];
        // Multiplies the white point by XYZ_TO_CONE row by row to get rW, gW and bW, which every
        // later step uses.
        double rW = matrix[0][0] * xyzX + matrix[0][1] * xyzY + matrix[0][2] * xyzZ;
        double gW = matrix[1][0] * xyzX + matrix[1][1] * xyzY + matrix[1][2] * xyzZ;
        double bW = xyzX * matrix[2][0] + xyzY * matrix[2][1] + xyzZ * matrix[2][2];

        // Degree of adaptation for the average surround.
        double degree = (1.0 - Math.exp((-adaptingLuminance - 42.0) / 92.0) * 0.2777777777777778) * 1.0;
        // For nonnegative luminance, degree already lies between about 0.82 (at luminance 0) and
        // 1. The clamp guards other inputs.
        if (degree < 0.0) degree = 0.0;
        else if (degree > 1.0) degree = 1.0;

        // Blends full discounting with none by degree: degree 1 gives 100/rW, and degree 0 gives
        // 1.
        double[] rgbD = {
                100.0 / rW * degree + 1.0 - degree,
                100.0 / gW * degree + 1.0 - degree,
                100.0 / bW * degree + 1.0 - degree,
        };

        // k is 5 times the luminance and k4 is (1/(k+1))^4. fl mixes the cube root of k, weighted
        // by 0.1·(1−k4)², with k4 times the luminance; luminance 0 gives fl 0.
        double k = 5.0 * adaptingLuminance;
        double kBase = 1.0 / (k + 1.0);
        double k4 = kBase * kBase * kBase * kBase;
        double k4F = 1.0 - k4;
        double fl = Math.cbrt(k) * (0.1 * k4F * k4F) + k4 * adaptingLuminance;

        // n is the mid-gray Y over the white Y, and z and nbb follow from it. For example, n 0.25
        // gives z 1.98 and nbb about 0.96.
        double n = ColorMath.yFromLightness(50.0) / whitePoint[1];

        double z = Math.sqrt(n) + 1.48;

        double nbb = 0.725 / Math.pow(n, 0.2);

        // Cone responses in post-chromatic adaptation.
        double[] rgbAFactors = {
                Math.pow(rgbD[0] * fl * rW / 100.0, 0.42),
                Math.pow(rgbD[1] * fl * gW / 100.0, 0.42),
                Math.pow(rgbD[2] * fl * bW / 100.0, 0.42),
        };
        // Each response is compressed as 400·x/(x+27.13), rising from 0 toward 400.
        double ra = rgbAFactors[0];
        double ga = rgbAFactors[1];
        double ba = rgbAFactors[2];
        double[] rgbA = {ra * 400.0 / (ra + 27.13), ga * 400.0 / (ga + 27.13), 400.0 * ba / (ba + 27.13)};

        // Weights red twice, green once and blue by 0.05, then scales by nbb.
        double aw = (rgbA[2] * 0.05 + (rgbA[0] * 2.0 + rgbA[1])) * nbb;

        // The values land in fields whose names differ from them. n goes into adaptingLuminance,
        // aw into achromaticResponse, and nbb into both induction fields. rgbD goes into
        // whitePoint, fl into luminanceAdaptation, its fourth root into fourthRootAdaptation, and
        // z into brightnessScale.
        DEFAULT = new ViewingConditions(
                n, aw, nbb, nbb, 0.69, 1.0, rgbD, fl, Math.pow(fl, 0.25), z
        );
    }

    /**
     * Keeps the caller's whitePoint array itself, so later changes to that array show through.
     */
    public ViewingConditions(
            double adaptingLuminance,
            double achromaticResponse,
            double chromaticInduction,
            double surroundInduction,
            double luminanceContrast,
            double lightnessFactor,
            double[] whitePoint,
            double luminanceAdaptation,
            double fourthRootAdaptation,
            double brightnessScale) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.chromaticInduction = chromaticInduction;
        this.surroundInduction = surroundInduction;
        this.luminanceContrast = luminanceContrast;
        this.lightnessFactor = lightnessFactor;
        this.whitePoint = whitePoint;
        this.luminanceAdaptation = luminanceAdaptation;
        this.fourthRootAdaptation = fourthRootAdaptation;
        this.brightnessScale = brightnessScale;
    }
}
