/*
 * Stateless helpers that join strings into a builder, turn an orientation mode into degrees, find
 * the Activity behind a context and evaluate one float formula.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The app's R8 outline of small string, math and context steps shared by several call sites
 * (placed in this package by the shrinker).
 */
public final class StringMathContextOutlines {

    /** Appends the four parts in order (path pieces, separators) to the builder. */
    public static void C(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /** The rotation in degrees of an orientation mode, in quarter turns from the upright mode 1. */
    public static float f(int mode) {
        // Mode 1 gives 0, mode 2 gives 90 and mode 4 gives 270. Mode 0 gives -90.
        return (mode - 1) * 90f;
    }

    /** The activity that the context is or wraps; the context itself when it wraps none. */
    public static Context h(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return c;
            }
            // Each step unwraps one layer. A chain that ends in a non-wrapper returns the context
            // first passed, not the innermost one.
            c = ((ContextWrapper) c).getBaseContext();
        }
        return context;
    }

    /** a / b * c + d, e.g. a time scaled over a span to an angle range and shifted. */
    public static float j(float a, float b, float c, float d) {
        // For example 250 ms of a 1000 ms span, times 360, minus 90 gives 0.
        return a / b * c + d;
    }

    /** prefix followed by the id, a per-item preference key. */
    public static String o(long id, String prefix) {
        return prefix + id;
    }

    public static String u(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        // Returns all of the builder's text, not only the parts just appended.
        return builder.toString();
    }
}
