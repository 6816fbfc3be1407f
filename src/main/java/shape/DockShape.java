/*
 * Defines the mask shapes as shared constants, picks the user's one from preferences and builds
 * each as a Path for a square box of any size. The sides field selects the geometry in getPath:
 * regular polygon, bold letter, upright oval, teardrop or rounded square, with radius scaling the
 * corners. Only shapes in ALL can be found by name or matched by ShapeDetector; the rest are
 * reached through their constants. The static adaptiveShape, opaqueShape, fallbackShape and
 * current fields are mutable and shared by every caller.
 */
package shape;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.preference.PreferenceManager;

/**
 * An icon mask shape, named as the icon shape screen saves it ("circle", "squircle"...): its
 * outline for any icon size.
 */
public final class DockShape {
    /**
     * NONE and SQUARE have the same geometry, radius 0; they differ only by name and in
     * isAdaptive.
     */
    public static final DockShape NONE = new DockShape("none", 0, 0f);
    /**
     * A corner radius of half the size turns the rounded rectangle into a circle.
     */
    public static final DockShape CIRCLE = new DockShape("circle", 0, 0.5f);
    public static final DockShape SQUARE = new DockShape("square", 0, 0f);
    public static final DockShape SQUARE_SMALL_CORNERS = new DockShape("square_small_corners", 0, 0.1f);
    public static final DockShape ROUNDED_SQUARE = new DockShape("rounded_square", 0, 0.25f);
    public static final DockShape SQUIRCLE = new DockShape("squircle", 0, 0.4f);
    /**
     * Three corners are rounded by half the size and one stays nearly square; see getPath.
     */
    public static final DockShape TEARDROP = new DockShape("teardrop", -1, 0.5f);
    /**
     * Polygons ignore radius; their corners lie on the circle inscribed in the box.
     */
    public static final DockShape HEXAGON = new DockShape("hexagon", 6, 0f);
    public static final DockShape OCTAGON = new DockShape("octagon", 8, 0f);
    /** The outlines the wallpaper adapter themes give icons: Samsung's (the default), iOS's, Android's, and a "0". */
    public static final DockShape DEFAULT = SQUIRCLE;
    public static final DockShape IOS = new DockShape("ios", 0, 0.225f);
    public static final DockShape NATIVE = ROUNDED_SQUARE;
    public static final DockShape SHAPE_ZERO = new DockShape("zero", -2, 0f);
    /** The outline of the launcher's own icons, and WhatsApp's round one. */
    public static final DockShape LAUNCHER_SHAPE = DEFAULT;
    public static final DockShape WHATSAPP_SHAPE = CIRCLE;
    /** Letter outlines the dock icons take under the gradient adapter theme ("dock_item_shape"). */
    public static final DockShape SHAPE_O = letter("O"), SHAPE_G = letter("G"), SHAPE_H = letter("H"),
            SHAPE_L = letter("L"), SHAPE_T = letter("T"), SHAPE_J = letter("J"), SHAPE_K = letter("K"),
            SHAPE_LOWER_P = letter("p"), SHAPE_S = letter("S"), SHAPE_U = letter("U"), SHAPE_W = letter("W"),
            SHAPE_B = letter("B"), SHAPE_C = letter("C"), SHAPE_E = letter("E"), SHAPE_P = letter("P");
    /**
     * Order matters: forName returns the first name match, and ShapeDetector keeps the earliest of
     * equally good matches. The letter shapes, IOS and SHAPE_ZERO are not listed, so forName never
     * returns them.
     */
    public static final DockShape[] ALL = {NONE, CIRCLE, SQUARE, SQUARE_SMALL_CORNERS, ROUNDED_SQUARE, SQUIRCLE,
            TEARDROP, HEXAGON, OCTAGON};

    /** The system's adaptive icon mask, an opaque full-bleed icon, and the shape assumed when none matches. */
    public static DockShape adaptiveShape = CIRCLE;
    public static DockShape opaqueShape = SQUARE;
    /**
     * Reassigning this also changes what forName and ShapeDetector give for unmatched input.
     */
    public static DockShape fallbackShape = ROUNDED_SQUARE;
    /** The shape the user chose; see {@link #load}. */
    public static DockShape current = NONE;

    /**
     * Used as identity by forName and ShapeUtils.isSameShape, so two shapes with one name count as
     * the same.
     */
    public final String name;
    /** The letter a letter shape (sides -3) outlines. */
    private String mLetter;
    /** Corner count of a polygon, 0 for a rounded rectangle, -1 for a teardrop, -2 for an upright oval, -3 for a letter. */
    public final int sides;
    /** Corner radius as a fraction of the size. */
    public final float radius;
    /** The outline in the 100x100 box that adapter icons scale from. */
    public final ShapePath shapePath = new ShapePath();

    public DockShape(String name, int sides, float radius) {
        this.name = name;
        this.sides = sides;
        this.radius = radius;
    }

    /**
     * The letter goes into mLetter, which getPath reads for sides -3; the name gets a prefix, so
     * "O" becomes "letter_O".
     */
    private static DockShape letter(String letter) {
        DockShape shape = new DockShape("letter_" + letter, -3, 0f);
        shape.mLetter = letter;
        return shape;
    }

    /** True for the shapes that mask icons; "none" keeps icons as they are. */
    public boolean isAdaptive() {
        // Identity check against the NONE constant, so a separately made shape named "none" still
        // counts as adaptive.
        return this != NONE;
    }

    /** The shape of a name; unknown names give the fallback shape. */
    public static DockShape forName(String name) {
        for (DockShape shape : ALL) {
            if (shape.name.equals(name)) {
                return shape;
            }
        }
        // Also reached for a null name, since equals on a non-null name returns false.
        return fallbackShape;
    }

    /** Reads the chosen shape ("internal_icon_shape", when "use_icon_shape" is on) into current. */
    public static DockShape load(Context context) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With the switch off, the shape is NONE whatever is stored. With it on, a missing name
        // reads "none" and gives NONE, while an unknown name gives fallbackShape.
        current = prefs.getBoolean("use_icon_shape", false) ? forName(prefs.getString("internal_icon_shape", "none")) : NONE;
        return current;
    }

    /** The outline in a size x size box. */
    public Path getPath(float size) {
        Path path = new Path();
        // Side counts of 1 or 2, like 0, fall through to the rounded rectangle at the end.
        if (sides > 2) {
            for (int i = 0; i < sides; i++) {
                // Vertices start at the top, because of the minus pi/2, and go clockwise on
                // screen. For a hexagon at size 100, the first is (50, 0) and the next about
                // (93.3, 25).
                double a = Math.PI * 2 * i / sides - Math.PI / 2;
                float x = (float) (size / 2 + Math.cos(a) * size / 2);
                float y = (float) (size / 2 + Math.sin(a) * size / 2);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        } else if (sides == -3) {
            // The bold letter's outline, stretched over the box
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            paint.setTextSize(size);
            android.graphics.Rect bounds = new android.graphics.Rect();
            // Bounds and outline come from the first character only. The text is placed on a
            // baseline at y 0, so the outline sits mostly above the box until the matrix below
            // moves it.
            paint.getTextBounds(mLetter, 0, 1, bounds);
            paint.getTextPath(mLetter, 0, 1, 0, 0, path);
            if (!bounds.isEmpty()) {
                android.graphics.Matrix m = new android.graphics.Matrix();
                // FILL stretches the glyph separately in x and y, so the letter covers the whole
                // box without keeping its proportions. An empty glyph leaves the path
                // untransformed.
                m.setRectToRect(new RectF(bounds), new RectF(0, 0, size, size), android.graphics.Matrix.ScaleToFit.FILL);
                path.transform(m);
            }
        } else if (sides == -2) {
            // The oval spans 15% to 85% of the width and the full height, so at size 100 it is 70
            // wide by 100 tall.
            path.addOval(new RectF(0.15f * size, 0, 0.85f * size, size), Path.Direction.CW);
        } else if (sides == -1) {
            float r = radius * size;
            float s = 0.1f * size;
            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. Only the bottom-right gets the small 10% radius, so the
            // teardrop at size 100 has corners of 50 and one of 10.
            path.addRoundRect(new RectF(0, 0, size, size), new float[]{r, r, r, r, s, s, r, r}, Path.Direction.CW);
        } else {
            // Corner radius scales with size: a radius of 0.4 at 48 px gives 19.2 px corners.
            path.addRoundRect(new RectF(0, 0, size, size), radius * size, radius * size, Path.Direction.CW);
        }
        return path;
    }

    /** This shape's outline at 100x100. */
    public final class ShapePath {
        /**
         * Fixed 100 box; callers needing other sizes use the outer getPath.
         */
        public Path getPath() {
            return DockShape.this.getPath(100f);
        }
    }
}
