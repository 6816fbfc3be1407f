/*
 * Static helpers that each evaluate one fixed float or double formula, or join strings, so many
 * call sites share one body. None of them keeps state, and the StringBuilder helpers change the
 * builder they are given and then read it back.
 */
package android.support.v4.media;

import java.util.List;

/**
 * The app's R8 outline of small string-building and float-math steps shared by many call sites
 * (placed in this package by the shrinker).
 */
public final class MathStringOutlines {

    /** (a * b + c) / d, e.g. the CAM16 u = (20R + 20G + 21B) / 20. */
    public static double a(double a, double b, double c, double d) {
        // Evaluated in double, e.g. a(2, 3, 4, 5) gives (6 + 4) / 5 = 2.
        return (a * b + c) / d;
    }

    /** a * b + c + d, e.g. the centre x of dot b: diameter * index + gaps + radius. */
    public static float b(float a, int b, float c, float d) {
        return a * b + c + d;
    }

    /** (c - a * b) / d, e.g. the left start that centres a * b of spacing within width c. */
    public static float B(int a, float b, float c, float d) {
        // For example 3 items of spacing 20 in width 100 with d = 2 give (100 - 60) / 2 = 20.
        return (c - a * b) / d;
    }

    /** (a - b) / c + d. */
    public static float C(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    /** a * b * c + d. */
    public static float D(float a, float b, float c, float d) {
        return a * b * c + d;
    }

    /** a * b / c + d. */
    public static float A(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    /** -a * b / c + d. */
    public static float z(float a, float b, float c, float d) {
        return -a * b / c + d;
    }

    /** (a - b) * c + d, the linear step from b towards a by fraction c, offset by d. */
    public static float w(float a, float b, float c, float d) {
        // For example a = 20, b = 10, c = 0.25 and d = 0 give 2.5, and c = 0 gives d alone.
        return (a - b) * c + d;
    }

    /** The element n places from the end of the list (1 gives the last one). */
    public static Object d(int n, List list) {
        // n = 2 on a list of 5 reads index 3. An n of 0 or above the size throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }

    /** prefix followed by value. */
    public static String h(Object value, String prefix) {
        return prefix + value;
    }

    public static String k(String a, String b, String c) {
        return a + b + c;
    }

    public static String x(String a, String b) {
        return a + b;
    }

    public static String m(StringBuilder builder, float value, String suffix) {
        // The result is the builder's whole text, including whatever it held before these appends.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String o(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }
}
