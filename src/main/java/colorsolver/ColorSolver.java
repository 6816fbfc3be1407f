package colorsolver;

import palette.ColorTones;

/** Makes the tonal palette of a key colour from its CAM16 hue and chroma. */
public final class ColorSolver {
    private ColorSolver() {
    }

    public static ColorTones solve(double hue, double chroma) {
        return new ColorTones(hue, chroma);
    }
}
