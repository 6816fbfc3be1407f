/*
 * Holds the mutable state of one particle, which the renderer reads and advances; progress turns
 * the elapsed time into a share of the life span.
 */
package app.evritia;

/**
 * One touch particle of ParticleRenderer: where it is (view pixels), how far it moves per drawn
 * frame, which bitmap it shows, and its life in ms, counted from its first drawn frame.
 */
public final class Particle {
    public float x;
    public float y;
    public float horizontalSpeed;
    public float verticalSpeed;
    public int frameIndex;
    public long startTime;
    public int elapsedTime;
    public int lifeSpan;

    /** Share of its life already spent, 0..1. */
    public float progress() {
        // A lifeSpan of zero or less counts as fully spent; an elapsed time of 300 of 1200 ms
        // gives 0.25, and 1500 ms is capped at 1.
        return lifeSpan <= 0 ? 1.0f : Math.min(1.0f, (float) elapsedTime / lifeSpan);
    }
}
