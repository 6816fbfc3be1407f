/*
 * Holds static text helpers only; the private constructor stops instantiation.
 */
package app.helpers;

/**
 * Scanning helpers for URL text.
 */
public final class PathScanner {
    private PathScanner() {
    }

    /**
     * The index of the first character of input in [pos, limit) that is one of delimiters, or
     * limit when there is none.
     */
    public static int delimiterOffset(int pos, int limit, String input, String delimiters) {
        // limit must not exceed the length of input; for "host:80/path" with pos 0, limit 12 and
        // delimiters ":/" the result is 4.
        for (int i = pos; i < limit; i++) {
            if (delimiters.indexOf(input.charAt(i)) != -1) {
                return i;
            }
        }
        return limit;
    }
}
