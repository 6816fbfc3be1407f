/*
 * parse scans an optional sign, integer digits, an optional fraction and an optional exponent,
 * then hands the scanned text to Float.parseFloat. position moves only on success, so after NaN it
 * still holds the end of the last number read.
 */
package parsing;

/**
 * Reads one decimal number (sign, digits, fraction, exponent) from a stretch of text, as path and
 * length values are written; position is left just after the number.
 */
public final class FloatParser {
    public int position;

    /** The number starting at start (before end), or NaN when none starts there. */
    public float parse(int start, int end, String text) {
        int i = start;
        if (i < end && (text.charAt(i) == '+' || text.charAt(i) == '-')) {
            i++;
        }
        // Digits before and after the point count together, so "5.", ".5" and "5" all parse, while
        // a lone sign or "." gives NaN.
        int digits = 0;
        while (i < end && Character.isDigit(text.charAt(i))) {
            i++;
            digits++;
        }
        if (i < end && text.charAt(i) == '.') {
            i++;
            while (i < end && Character.isDigit(text.charAt(i))) {
                i++;
                digits++;
            }
        }
        if (digits == 0) {
            return Float.NaN;
        }
        // An exponent counts only when digits follow it, so "2em" stops before the unit.
        if (i < end && (text.charAt(i) == 'e' || text.charAt(i) == 'E')) {
            int e = i + 1;
            if (e < end && (text.charAt(e) == '+' || text.charAt(e) == '-')) {
                e++;
            }
            int expStart = e;
            while (e < end && Character.isDigit(text.charAt(e))) {
                e++;
            }
            if (e > expStart) {
                i = e;
            }
        }
        // For "12.5e-3px" from 0, the scan stops at index 7, before "px". The result is 0.0125,
        // and position becomes 7.
        try {
            float value = Float.parseFloat(text.substring(start, i));
            // Set only here, so a caller can read the next token from position after a non-NaN
            // result.
            position = i;
            return value;
        } catch (NumberFormatException ex) {
            return Float.NaN;
        }
    }
}
