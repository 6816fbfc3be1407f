/*
 * Holds plain static fields shared by every screen of the process; the private constructor keeps
 * it from being instantiated.
 */
package rating;

/**
 * Process-wide state of the rating prompt: when a prime or free theme download was last tapped
 * (-1 when none is pending) and how many detail-screen visits were counted.
 */
public final class RatingState {
    public static long primeDownloadTime = -1;
    public static long freeDownloadTime = -1;
    public static int clickCount;

    private RatingState() {
    }
}
