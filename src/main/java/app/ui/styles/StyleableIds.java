/*
 * Groups attribute resource ids into public static arrays, one per kind of styled view. The class
 * is abstract and has only static members, so it is used without instances. Each array lists its
 * values in ascending numeric order. The array references are final, but any caller can still
 * change their elements.
 */
package app.ui.styles;

/**
 * Attribute id arrays for styled views.
 */
public abstract class StyleableIds {

    public static final int[] iconAttrs = {2130968722, 2130969807, 2130969813};

    /**
     * This array and sliderAttrs begin with the same value, so one attribute can appear in more
     * than one array.
     */
    public static final int[] androidAttrs =
            {
                    16842766, 2130968681, 2130968682, 2130968723, 2130969045, 2130969064, 2130969109,
                    2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122,
                    2130969123, 2130969124, 2130969125, 2130969213, 2130969229, 2130969515, 2130969679,
                    2130969751, 2130969815, 2130969823, 2130969834, 2130970140
            };

    public static final int[] badgeAttrs = {
            2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115
    };

    public static final int[] appBarAttrs = {
            2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442,
            2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449,
            2130969450
    };

    public static final int[] drawerAttrs = {
            2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720,
            2130969721, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728,
            2130969729, 2130969730, 2130969731, 2130969732, 2130969734, 2130969735, 2130969736
    };

    public static final int[] chipAttrs = {
            2130969722, 2130969733, 2130969755, 2130969756, 2130969757, 2130969758, 2130969760,
            2130969761, 2130969762, 2130969764, 2130969766, 2130969767, 2130969768
    };

    public static final int[] dialogAttrs = {
            2130969065, 2130969066, 2130969067, 2130969069, 2130969071, 2130969754
    };

    public static final int[] sliderAttrs = {
            16842766, 16842927, 16843014, 2130969930, 2130969931, 2130969932, 2130969933,
            2130969934, 2130969935, 2130969936, 2130969937
    };

    /**
     * This array has a single entry, so 0 is its only valid index.
     */
    public static final int[] switchAttrs = {
            2130970146
    };

    /**
     * This is the longest array, with 31 entries.
     */
    public static final int[] toolbarAttrs = {
            16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968,
            16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285,
            16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699,
            16843700, 16843840, 16843883, 16843884, 2130969618, 2130969621, 2130970046
    };

    public static final int[] ratingAttrs = {
            2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968993
    };
}
