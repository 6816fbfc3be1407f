/*
 * Frame-driven progress clock with no timer of its own.
 */
package lwp;

/**
 * Clock of a moving picture: progress runs from 0 to 1 over duration ms (scaled by speed) and then
 * starts again; while paused it keeps its value.
 */
public class LWPAnimator {
    public float duration = 5000;
    public float progress;
    public float speed = 1f;
    public boolean running;
    private long mLastTime;

    /** Moves the clock to now (uptime ms) and returns the progress. */
    public float update(long now) {
        // The first call only records the time, and later calls add the elapsed share. Example:
        // speed 1, duration 5000 and 1000 ms add 0.2, and 0.9 plus 0.2 wraps to 0.1.
        if (running && mLastTime != 0) {
            progress = (progress + (now - mLastTime) * speed / duration) % 1f;
        }
        // The time is recorded even while paused, so resuming does not jump ahead.
        mLastTime = now;
        return progress;
    }
}
