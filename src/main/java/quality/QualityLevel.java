/*
 * Four ordered levels plus a clamp that turns any int into a valid ordinal.
 */
package quality;

/**
 * Render resolution steps of the water ripple wallpaper (buffer sizes from 512x512 to 2048x2048);
 * its service asks for 1 on screens up to 1080 px wide and 2 above.
 */
public enum QualityLevel {
    LOW, MEDIUM, HIGH, ULTRA;

    /** The level of a numeric quality; values outside 0..3 take the nearest level. */
    public static int ordinal(int quality) {
        // Clamps before indexing, so values() is never read out of range: ordinal(7) gives 3 and
        // ordinal(-2) gives 0.
        return values()[Math.max(0, Math.min(quality, values().length - 1))].ordinal();
    }
}
