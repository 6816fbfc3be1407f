// Replacement of kotlinx.coroutines.internal's R8-renamed helpers (z8.a_2) used by the coroutine copies in
// app.scheduler and app.sync: systemProp (an int system property with bounds) and checkParallelism.
package z8;

public final class a_2 {
    private a_2() {
    }

    /**
     * systemProp(name, defaultValue, minValue, maxValue); mask carries Kotlin's default-argument bits: 4 leaves
     * minValue at 1, 8 leaves maxValue at Integer.MAX_VALUE.
     */
    public static int k(String name, int defaultValue, int minValue, int maxValue, int mask) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        // A SecurityException from getProperty escapes here, where kotlinx.coroutines treats it as
        // an unset property; the trim below also accepts padded numbers that kotlinx.coroutines
        // rejects.
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        int parsed;
        try {
            parsed = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < minValue || parsed > maxValue) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + minValue + ".."
                    + maxValue + ", but is '" + parsed + "'");
        }
        return parsed;
    }

    /** checkParallelism: a dispatcher's parallelism must be at least 1. */
    public static void b(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}
