package theme.attrs;

/**
 * final fixes only the array reference; callers can still overwrite its elements.
 */
public abstract class ThemeAttrs {

    // Theme attribute resource ids
    public static final int attrIds[] = new int[] { 2130969532, 2130969662, 2130969855, };

}
