// Replacement of androidx.tracing's Trace for Glide: marks trace sections through the platform's android.os.Trace.
package androidx.tracing;

public final class Trace {
    private Trace() {
    }

    public static void beginSection(String label) {
        android.os.Trace.beginSection(label);
    }

    public static void endSection() {
        android.os.Trace.endSection();
    }
}
