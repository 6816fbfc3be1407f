// Replacement of androidx.appcompat AppCompatDelegate: the process-wide switches the app sets.
package androidx.appcompat.app;

public abstract class AppCompatDelegate {
    private static boolean sCompatVectorFromResourcesEnabled;

    /** Platform inflation handles vector resources itself; the flag is kept for those who read it. */
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        sCompatVectorFromResourcesEnabled = enabled;
    }

}
