// Replacement of androidx.core ColorUtils: alpha, HSL and contrast arithmetic on ARGB ints.
package androidx.core.graphics;

import android.graphics.Color;

public final class ColorUtils {

    public static int setAlphaComponent(int color, int alpha) {
        // No range check: an alpha above 255 or below 0 is shifted in as is, where the library
        // throws IllegalArgumentException.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /** Relative luminance (WCAG) of an opaque color. */
    public static double calculateLuminance(int color) {
        double r = linear(Color.red(color)), g = linear(Color.green(color)), b = linear(Color.blue(color));
        return 0.2126 * r + 0.7152 * g + 0.0722 * b;
    }

    private static double linear(int c) {
        double v = c / 255.0;
        return v < 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }

    /** WCAG contrast ratio between an (opaque) background and a foreground composited over it. */
    public static double calculateContrast(int foreground, int background) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent");
        }
        if (Color.alpha(foreground) < 255) {
            foreground = compositeColors(foreground, background);
        }
        double l1 = calculateLuminance(foreground) + 0.05, l2 = calculateLuminance(background) + 0.05;
        return Math.max(l1, l2) / Math.min(l1, l2);
    }

    public static int compositeColors(int fg, int bg) {
        float fa = Color.alpha(fg) / 255f, ba = Color.alpha(bg) / 255f;
        float a = fa + ba * (1 - fa);
        if (a == 0) return 0;
        int r = (int) ((Color.red(fg) * fa + Color.red(bg) * ba * (1 - fa)) / a);
        int g = (int) ((Color.green(fg) * fa + Color.green(bg) * ba * (1 - fa)) / a);
        int b = (int) ((Color.blue(fg) * fa + Color.blue(bg) * ba * (1 - fa)) / a);
        return Color.argb((int) (a * 255), r, g, b);
    }

    public static void RGBToHSL(int r, int g, int b, float[] hsl) {
        float rf = r / 255f, gf = g / 255f, bf = b / 255f;
        float max = Math.max(rf, Math.max(gf, bf)), min = Math.min(rf, Math.min(gf, bf));
        float delta = max - min, h, s, l = (max + min) / 2f;
        if (max == min) {
            h = s = 0f;
        } else {
            if (max == rf) h = ((gf - bf) / delta) % 6f;
            else if (max == gf) h = ((bf - rf) / delta) + 2f;
            else h = ((rf - gf) / delta) + 4f;
            s = delta / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if (h < 0) h += 360f;
        hsl[0] = h;
        hsl[1] = Math.max(0f, Math.min(1f, s));
        hsl[2] = Math.max(0f, Math.min(1f, l));
    }

    public static int HSLToColor(float[] hsl) {
        float h = hsl[0], s = hsl[1], l = hsl[2];
        float c = (1f - Math.abs(2 * l - 1f)) * s, m = l - 0.5f * c, x = c * (1f - Math.abs((h / 60f % 2f) - 1f));
        int sector = (int) h / 60;
        float r = 0, g = 0, b = 0;
        switch (sector) {
            case 0: r = c; g = x; break;
            case 1: r = x; g = c; break;
            case 2: g = c; b = x; break;
            case 3: g = x; b = c; break;
            case 4: r = x; b = c; break;
            default: r = c; b = x; break;
        }
        return Color.rgb(clamp(Math.round(255 * (r + m))), clamp(Math.round(255 * (g + m))), clamp(Math.round(255 * (b + m))));
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
