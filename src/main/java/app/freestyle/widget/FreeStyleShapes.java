/*
 * Builds icon-layout adapters from a shape id, derives a colour from a bitmap, and reads and
 * writes per-theme widget settings in the shared-preferences file "free_style_share_pre".
 * createShape maps ids 0 to 28 to adapters filled with hard-coded grid coordinates and sends every
 * other id to a single layout of relative points. cornerColor and dominantHue each sample a bitmap
 * on their own and return a colour int. The remaining methods build each preference key by putting
 * the theme or index number in front of a fixed suffix, so a getter and a setter pair up only when
 * both get the same number. saveSelectedApps and loadSelectedApps share one ";"-separated string
 * format, so a change to one must be matched in the other.
 */
package app.freestyle.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.SparseArray;

import com.welrovan.parallax.R;
import com.gallerio.launcher.util.ComponentKey;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.freestyle.util.FreeStyleAppInfo;

import app.launcher.AppContextHolder;
import app.util4.DisplayUtils;

import java.util.ArrayList;

public abstract class FreeStyleShapes {
    /**
     * The ids run from 101 to 126, so none of them matches a case from 0 to 28 in createShape.
     * Each one lands in the default branch, which gives all 26 the same ten relative points and
     * preview drawable and differs only in the id it passes on.
     */
    public static final int[] shapeIds = new int[]{
            101, 102, 103, 104, 105,
            106, 107, 108, 109, 110,
            111, 112, 113, 114, 115,
            116,
            117, 118, 119, 120, 121, 122,
            123, 124, 125, 126,
    };

    /**
     * Ids 0 to 28 build fixed layouts; 3 to 28 are the letters A to Z. In every case itemCount
     * equals the number of position entries. Keep the two in step when editing a shape. Within
     * each adapter class, the second constructor argument counts up from 0 across the cases that
     * use that class.
     */
    public static ItemAdapter createShape(Context context, int id) {
        // Any id not listed below, including negatives and every shapeIds value, falls through to
        // the default branch rather than failing.
        switch (id) {
            case 0: {
                CircleShape adapter = new CircleShape(context);
                // No position array is set in this case, unlike the other fixed cases, so only the
                // count of eight items is given here.
                adapter.itemCount = 8;
                adapter.showLabels = false;
                return adapter;
            }
            case 1: {
                FreeStyleAdapter3 adapter = new FreeStyleAdapter3(context, 5);
                // This shape holds two sets of 12 points instead of one. itemCount is 12, which is
                // the size of each set, not the total of 24.
                adapter.cellPositions = new int[][][]{{
                        {0, -6}, {4, -8}, {8, -6}, {9, -2},
                        {8, 2}, {4, 6}, {0, 8}, {-4, 6},
                        {-8, 2}, {-9, -2}, {-8, -6}, {-4, -8},
                }, {
                        {6, 3}, {8, 1}, {11, 2}, {12, 4},
                        {11, 6}, {9, 8}, {6, 10}, {3, 8},
                        {1, 6}, {0, 4}, {1, 2}, {4, 1},
                }};
                adapter.itemCount = 12;
                adapter.showTitles = false;
                return adapter;
            }
            case 2: {//square
                // This is the only lettered-grid case that leaves showTitle unset, so it keeps
                // whatever the adapter starts with.
                FreeStyleWidgetAdapter adapter = new FreeStyleWidgetAdapter(context, 3);
                adapter.itemCount = 12;
                // The points run clockwise round a 7 by 7 square that starts at the top-left
                // corner: 4 along the top, 3 down the right side, 3 along the bottom and 2 up the
                // left side. That makes 12, which matches itemCount.
                adapter.positions = new int[][]{
                        {-3, -3}, {-1, -3}, {1, -3}, {3, -3},
                        {3, -1}, {3, 1}, {3, 3},
                        {1, 3}, {-1, 3}, {-3, 3},
                        {-3, 1}, {-3, -1}
                };
                return adapter;
            }
            case 3: {//A
                FreeStyleAdapter adapter = new FreeStyleAdapter(context, 0);
                adapter.itemCount = 12;
                adapter.showTitle = false;
                // In the letter grids x runs from -3 to 3 and y from -4 to 4, mostly in steps of
                // 2, and negative y is the top. Here the apex of A sits at y = -4 and the two legs
                // reach y = 4.
                adapter.cellPositions = new int[][]{
                        {-3, 4}, {-3, 2}, {-3, 0}, {-3, -2},
                        {-1, -4},
                        {1, -4},
                        {3, -2}, {3, 0}, {3, 2}, {3, 4},
                        {-1, 0}, {1, 0}
                };
                return adapter;
            }
            case 4: {//B
                FreeStyleAppAdapter adapter = new FreeStyleAppAdapter(context, 0);
                adapter.itemCount = 13;
                adapter.showTitle = false;
                // 13 points: five down the left stem, then the top bowl, the middle bar and the
                // bottom bowl.
                adapter.positions = new int[][]{
                        {-3, -4}, {-3, -2}, {-3, 0}, {-3, 2}, {-3, 4},
                        {-1, -4}, {1, -4}, {3, -2}, {1, 0}, {-1, 0},
                        {3, 2}, {1, 4}, {-1, 4}
                };
                return adapter;
            }
            case 5: {//C
                FreeStyleAdapter adapter = new FreeStyleAdapter(context, 1);
                adapter.itemCount = 9;
                adapter.showTitle = false;
                // The opening of the C faces right. The two tips are at (3, -3) and (3, 3), one
                // unit in from the top and bottom rows.
                adapter.cellPositions = new int[][]{
                        { 3, -3 },
                        { 1, -4 }, { -1, -4 },
                        { -3, -2 }, { -3, 0 }, { -3, 2 },
                        { -1, 4 }, { 1, 4 }, { 3, 3 },
                };
                return adapter;
            }
            case 6: {//D
                FreeStyleAppAdapter adapter = new FreeStyleAppAdapter(context, 1);
                adapter.itemCount = 12;
                adapter.showTitle = false;
                adapter.positions = new int[][]{
                        { -3, -4 }, { -3, -2 }, { -3, 0 }, { -3, 2 }, { -3, 4 },
                        { -1, 4 }, { 1, 4 }, { 3, 2 }, { 3, 0 }, { 3, -2 },
                        { 1, -4 }, { -1, -4 },
                };
                return adapter;
            }
            case 7: {//E
                FreeStyleAdapter3 adapter = new FreeStyleAdapter3(context, 0);
                adapter.itemCount = 13;
                adapter.showTitles = false;
                // The first ten points are the same as those of F in case 8. The last three add
                // the bottom bar, which takes the count from 10 to 13.
                adapter.cellPositions = new int[][]{
                        {3, -4}, {1, -4}, {-1, -4}, {-3, -4},
                        {-3, -2}, {-3, 0}, {-1, 0}, {1, 0},
                        {-3, 2},
                        {-3, 4},
                        {-1, 4}, {1, 4}, {3, 4},
                };
                return adapter;
            }
            case 8: {//F
                FreeStyleWidgetAdapter adapter = new FreeStyleWidgetAdapter(context, 0);
                adapter.itemCount = 10;
                adapter.showTitle = false;
                // This list is the first ten entries of the E list in case 7 in the same order, so
                // a change to the top or middle of one letter may also need to be made to the
                // other.
                adapter.positions = new int[][]{
                        {3, -4}, {1, -4}, {-1, -4}, {-3, -4},
                        {-3, -2}, {-3, 0}, {-1, 0}, {1, 0},
                        {-3, 2},
                        {-3, 4},
                };
                return adapter;
            }
            case 9: {//G
                FreeStyleAdapter adapter = new FreeStyleAdapter(context, 2);
                adapter.itemCount = 12;
                adapter.showTitle = false;
                // Like the C list, but this one has an extra (-3, 4) corner, and its inward hook
                // ends at (3, 1) and (1, 0), giving 12 points.
                adapter.cellPositions = new int[][]{
                        { 3, -3 },
                        { 1, -4 }, { -1, -4 },
                        { -3, -2 }, { -3, 0 }, { -3, 2 }, { -3, 4 },
                        { -1, 4 }, { 1, 4 }, { 3, 3 }, { 3, 1 }, { 1, 0 }
                };
                return adapter;
            }
            case 10: {//H
                FreeStyleAppAdapter adapter = new FreeStyleAppAdapter(context, 2);
                adapter.itemCount = 12;
                adapter.showTitle = false;
                // Two full columns of five points joined by a two-point bar at y = 0: 5 + 2 + 5 =
                // 12.
                adapter.positions = new int[][]{
                        { -3, -4 }, { -3, -2 }, { -3, 0 }, { -3, 2 }, { -3, 4 },
                        { -1, 0 }, { 1, 0 },
                        { 3, -4 }, { 3, -2 }, { 3, 0 }, { 3, 2 }, { 3, 4 },
                };
                return adapter;
            }
            case 11: {//I
                FreeStyleWidgetAdapter adapter = new FreeStyleWidgetAdapter(context, 1);
                adapter.itemCount = 9;
                adapter.showTitle = false;
                // The first six entries here are also the first six of J in case 12. J then swaps
                // the bottom bar for a hook to the left.
                adapter.positions = new int[][]{
                        {-2, -4}, {0, -4}, {2, -4},
                        {0, -2},
                        {0, 0},
                        {0, 2},
                        {-2, 4}, {0, 4}, {2, 4},
                };
                return adapter;
            }
            case 12: {//J
                FreeStyleAdapter adapter = new FreeStyleAdapter(context, 3);
                adapter.itemCount = 8;
                adapter.showTitle = false;
                adapter.cellPositions = new int[][]{
                        {-2, -4}, {0, -4}, {2, -4},
                        {0, -2},
                        {0, 0},
                        {0, 2},
                        {-1, 4}, {-3, 4},
                };
                return adapter;
            }
            case 13: {//K
                FreeStyleAppAdapter adapter = new FreeStyleAppAdapter(context, 3);
                adapter.itemCount = 10;
                adapter.showTitle = false;
                // The stem has five points, then (-1, 0) at the joint, and the two arms branch up
                // to (3, -4) and down to (3, 4).
                adapter.positions = new int[][]{
                        {-3, -4}, {-3, -2}, {-3, 0}, {-3, 2}, {-3, 4},
                        {-1, 0},
                        {1, -2},
                        {3, -4}, {1, 2}, {3, 4}
                };
                return adapter;
            }
            case 14: {//L
                FreeStyleAdapter3 adapter = new FreeStyleAdapter3(context, 1);
                adapter.itemCount = 8;
                adapter.showTitles = false;
                // Five points down the left side and three along the bottom, starting one step
                // right of the corner: 5 + 3 = 8.
                adapter.cellPositions = new int[][]{
                        {-3, -4}, {-3, -2}, {-3, 0}, {-3, 2}, {-3, 4},
                        {-1, 4}, {1, 4}, {3, 4}
                };
                return adapter;
            }
            case 15: {//M
                FreeStyleWidgetAdapter adapter = new FreeStyleWidgetAdapter(context, 2);
                adapter.itemCount = 13;
                adapter.showTitle = false;
                // The V of the M points down to (0, 0), so the middle three points have y of -2, 0
                // and -2. The W in case 25 is this list with every y negated.
                adapter.positions = new int[][]{
                        {-3, 4}, {-3, 2}, {-3, 0}, {-3, -2}, {-3, -4},
                        {-1, -2},
                        {0, 0},
                        {1, -2},
                        {3, -4}, {3, -2}, {3, 0}, {3, 2}, {3, 4},
                };
                return adapter;
            }
            case 16: {//N
                // Both N and V use this adapter class. It has showLabels rather than showTitle, so
                // hiding the names takes that field.
                HeartShape adapter = new HeartShape(context, 0);
                adapter.itemCount = 13;
                adapter.showLabels = false;
                // The diagonal runs from the top of the left column to the bottom of the right one
                // through (0, 0). The right column is listed from bottom to top.
                adapter.positions = new int[][]{
                        {-3, -4}, {-3, -2}, {-3, 0}, {-3, 2}, {-3, 4},
                        {-1, -2},
                        {0, 0},
                        {1, 2}, {3, 4}, {3, 2}, {3, 0}, {3, -2}, {3, -4}
                };
                return adapter;
            }
            case 17: {//O
                FreeStyleAdapter adapter = new FreeStyleAdapter(context, 4);
                adapter.itemCount = 10;
                adapter.showTitle = false;
                // Ten points round the ring and no corners. The Q in case 19 repeats this exact
                // list before adding its tail.
                adapter.cellPositions = new int[][]{
                        {-1, -4},
                        {1, -4},
                        {3, -2},
                        {3, 0},
                        {3, 2},
                        {1, 4},
                        {-1, 4},
                        {-3, 2},
                        {-3, 0},
                        {-3, -2},
                };
                return adapter;
            }
            case 18: {//P
                FreeStyleAppAdapter adapter = new FreeStyleAppAdapter(context, 4);
                adapter.itemCount = 10;
                adapter.showTitle = false;
                adapter.positions = new int[][]{
                        { -3, -2 }, { -3, 0 }, { -3, 2 }, { -3, 4 },
                        { -1, -4 },
                        { 1, -4 },
                        { 3, -2 }, { 3, 0 },
                        { 1, 0 }, { -1, 0 },
                };
                return adapter;
            }
            case 19: {//Q
                FreeStyleAppAdapter adapter = new FreeStyleAppAdapter(context, 5);
                adapter.itemCount = 12;
                adapter.showTitle = false;
                // The O ring from case 17 plus a two-point tail at (1, 1) and (4, 4). The (4, 4)
                // point is one unit past the x range of ±3 used by the other letters.
                adapter.positions = new int[][]{
                        {-1, -4},
                        {1, -4},
                        {3, -2},
                        {3, 0},
                        {3, 2},
                        {1, 4},
                        {-1, 4},
                        {-3, 2},
                        {-3, 0},
                        {-3, -2},
                        {1, 1},
                        {4, 4},
                };
                return adapter;
            }
            case 20: {//R
                FreeStyleAdapter3 adapter = new FreeStyleAdapter3(context, 2);
                adapter.itemCount = 12;
                adapter.showTitles = false;
                // Stem, bowl and middle bar, then a leg through (2, 2) to (3, 4). Unlike P, the
                // bowl here reaches the corner at (3, -4).
                adapter.cellPositions = new int[][]{
                        { -3, -2 }, { -3, 0 }, { -3, 2 }, { -3, 4 },
                        { -1, -4 },
                        { 1, -4 },
                        { 3, -4 }, { 3, -2 }, { 1, 0 }, { -1, 0 },
                        {2,2},
                        {3,4},
                };
                return adapter;
            }
            case 21: {//S
                FreeStyleAdapter adapter = new FreeStyleAdapter(context, 5);
                adapter.itemCount = 10;
                adapter.showTitle = false;
                // The curve is traced from the top-right end to the bottom-left end. The middle
                // pair at y = 0 makes the change of direction.
                adapter.cellPositions = new int[][]{
                        {3, -4},
                        {1, -4},
                        {-1, -4},
                        {-3, -2},
                        {-1, 0}, {1, 0},
                        {3, 2},
                        {1, 4},
                        {-1, 4},
                        {-3, 4},
                };
                return adapter;
            }
            case 22: {//T
                FreeStyleAdapter3 adapter = new FreeStyleAdapter3(context, 3);
                adapter.itemCount = 8;
                adapter.showTitles = false;
                // A four-point top bar and a four-point stem down x = 0, with the stem starting at
                // y = -2 so the bar's row holds no point at x = 0.
                adapter.cellPositions = new int[][]{
                        {-3, -4},
                        {-1, -4},
                        {1, -4},
                        {3, -4},
                        {0, -2},
                        {0, 0},
                        {0, 2},
                        {0, 4},
                };
                return adapter;
            }
            case 23: {//U
                FreeStyleWidgetAdapter adapter = new FreeStyleWidgetAdapter(context, 4);
                adapter.itemCount = 10;
                adapter.showTitle = false;
                // Two columns of four points stop at y = 2 and are joined by two bottom points at
                // y = 4: 4 + 2 + 4 = 10.
                adapter.positions = new int[][]{
                        { -3, -4 }, { -3, -2 }, { -3, 0 }, { -3, 2 },
                        { -1, 4 },
                        { 1, 4 },
                        { 3, 2 }, { 3, 0 }, { 3, -2 }, { 3, -4 },
                };
                return adapter;
            }
            case 24: {//V
                HeartShape adapter = new HeartShape(context, 1);
                adapter.itemCount = 9;
                adapter.showLabels = false;
                // Nine points. The arms step in from x = ±3 to x = ±2 at y = 2 and meet at the
                // single bottom point (0, 4).
                adapter.positions = new int[][]{
                        {-3, -4}, {-3, -2}, {-3, 0}, {-2, 2}, {0, 4}, {2, 2},
                        {3, 0}, {3, -2}, {3, -4},
                };
                return adapter;
            }
            case 25: {//W
                FreeStyleAdapter adapter = new FreeStyleAdapter(context, 6);
                adapter.itemCount = 13;
                adapter.showTitle = false;
                adapter.cellPositions = new int[][]{
                        {-3, -4}, {-3, -2}, {-3, 0}, {-3, 2}, {-3, 4},
                        {-1, 2},
                        {0, 0},
                        {1, 2},
                        {3, 4}, {3, 2}, {3, 0}, {3, -2}, {3, -4}
                };
                return adapter;
            }
            case 26: {//X
                FreeStyleAppAdapter adapter = new FreeStyleAppAdapter(context, 6);
                adapter.itemCount = 9;
                adapter.showTitle = false;
                // Two diagonals of five points cross at (0, 0). The centre is listed only once, in
                // the first diagonal, so the total is 5 + 4 = 9.
                adapter.positions = new int[][]{
                        { -3, -4 },
                        { -1, -2 },
                        { 0, 0 },
                        { 1, 2 },
                        { 3, 4 },
                        { 3, -4 },
                        { 1, -2 },
                        { -1, 2 },
                        { -3, 4 },
                };
                return adapter;
            }
            case 27: {//Y
                FreeStyleAdapter3 adapter = new FreeStyleAdapter3(context, 4);
                adapter.itemCount = 9;
                adapter.showTitles = false;
                // The two arms meet the stem at x = 0. The stem points are listed in the order y =
                // 2, -2 and then 4, which sets the order in which items are placed.
                adapter.cellPositions = new int[][]{
                        {-3, -4}, {-2, -2}, {-1, 0},
                        {3, -4}, {2, -2}, {1, 0},
                        {0, 2},
                        {0, -2},
                        {0, 4},
                };
                return adapter;
            }

            case 28:{//Z
                FreeStyleWidgetAdapter adapter = new FreeStyleWidgetAdapter(context, 5);
                adapter.itemCount = 11;
                adapter.showTitle = false;
                // The top and bottom bars have four points each and the diagonal between them has
                // three: 4 + 3 + 4 = 11.
                adapter.positions = new int[][]{
                        {-3, -4}, {-1,-4}, {+1,-4}, {+3,-4},
                        {2, -2},
                        {0, 0},
                        {-2, 2},
                        {-3, 4}, {-1, 4}, {1, 4}, {3, 4},
                };
                return adapter;
            }

            default: {
                // free-form layout given as relative positions
                ArrayList<CellPosition> res = new ArrayList<>();
                res.add(new CellPosition(0.4664f, 0.179f));
                res.add(new CellPosition(0.634f, 0.2056f));
                res.add(new CellPosition(0.6702f, 0.3693f));
                res.add(new CellPosition(0.6207f, 0.5312f));
                res.add(new CellPosition(0.535f, 0.6759f));
                res.add(new CellPosition(0.6435f, 0.7863f));
                res.add(new CellPosition(0.3884f, 0.752f));
                res.add(new CellPosition(0.2818f, 0.6359f));
                res.add(new CellPosition(0.297f, 0.4722f));
                res.add(new CellPosition(0.3579f, 0.3027f));
                // The id given is passed to the adapter, and the drawable and point list are the
                // same for every id that reaches this branch.
                return new FreeStyleAdapter2(context, res, R.drawable.freestyle_shape_preview_q_3, id);
            }
        }
    }

    // Returns the colour near the corners of the first non-transparent diagonal pixel
    // when all four corners match, otherwise a default colour.
    public static int cornerColor(Bitmap bitmap) {
        // A null bitmap gets the same fallback colour as a bitmap whose corners do not match.
        if (bitmap == null)
            return 0xff123456;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // diff walks down the main diagonal from (0, 0). Only a pixel equal to 0, which is fully
        // transparent black, is skipped. A transparent pixel with nonzero colour bits stops the
        // walk.
        int diff = 0;
        while (diff<width && diff<height) {
            int c = bitmap.getPixel(diff, diff);
            if (c == 0) {
                diff++;
                continue;
            }
            // The four samples sit four pixels inside the square that the first non-zero diagonal
            // pixel marks. With diff = 2 on a 100 by 80 bitmap they are (6, 6), (94, 6), (6, 74)
            // and (94, 74).
            int c1 = bitmap.getPixel(diff+4, diff+4);
            int c2 = bitmap.getPixel(width-diff-4, diff+4);
            int c3 = bitmap.getPixel(diff+4, height-diff-4);
            int c4 = bitmap.getPixel(width-diff-4, height-diff-4);
            int maxR = Math.max(Math.max(Color.red(c1), Color.red(c3)), Math.max(Color.red(c2), Color.red(c4)));
            int minR = Math.min(Math.min(Color.red(c1), Color.red(c3)), Math.min(Color.red(c2), Color.red(c4)));
            int maxB = Math.max(Math.max(Color.blue(c1), Color.blue(c3)), Math.max(Color.blue(c2), Color.blue(c4)));
            int minB = Math.min(Math.min(Color.blue(c1), Color.blue(c3)), Math.min(Color.blue(c2), Color.blue(c4)));
            int maxG = Math.max(Math.max(Color.green(c1), Color.green(c3)), Math.max(Color.green(c2), Color.green(c4)));
            int minG = Math.min(Math.min(Color.green(c1), Color.green(c3)), Math.min(Color.green(c2), Color.green(c4)));
            // Each colour channel must vary by at most 5 across the four samples. For example, red
            // values of 200, 203, 198 and 201 give a spread of 5 and pass. Alpha is not compared.
            // On a match the top-left sample c1 is returned as it is.
            if (Math.abs(maxR - minR) <= 5 && Math.abs(maxB - minB) <= 5 && Math.abs(maxG - minG) <= 5) {
                return c1;
            } else {
                // Only the first non-zero diagonal pixel is tested. A mismatch ends the loop at
                // once instead of moving further in.
                break;
            }
        }
        return 0xff123456;
    }

    /**
     * The return value has two meanings. A null bitmap gives -1, the starting strongestHue. Any
     * other bitmap gives an ARGB colour, which is opaque black when no sampled pixel qualifies.
     */
    public static int dominantHue(Bitmap bitmap) {
        int strongestHue = -1;
        if (bitmap != null) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();

            // Keep up to 20 sampled pixels (we only care about stuff which is strongly coloured)
            int pixelCount = 20;
            float hsv[] = new float[3];

            // The grid step is chosen so that about 20 grid points cover the bitmap. For 100 by
            // 80, 8000 / 20 = 400 and sqrt(400) = 20, giving a 5 by 4 grid. The product is divided
            // as an integer first, so any bitmap under 20 pixels gives 0 and is raised to step 1.
            int step = (int) Math.sqrt(height * width / pixelCount);
            if (step < 1) {
                step = 1;
            }

            float[] histogram = new float[360];

            // Only the first 20 qualifying pixels are kept for the second pass, but every
            // qualifying pixel still adds to the histogram.
            int[] sampledPixels = new int[pixelCount];
            int sampledIndex = 0;
            float biggestScore = -1.0f;

            // We sample the image on a grid
            // and create a histogram of the hue values
            // weighted by saturation and value.
            for (int y = 0; y < height; y += step) {
                for (int x = 0; x < width; x += step) {
                    int pixelCol = bitmap.getPixel(x, y);

                    // If pixel is mostly opaque
                    if (((pixelCol >> 24) & 0xff) >= 128) {
                        // Alpha is forced to full before conversion and storage, so the stored
                        // pixels and the returned colour are always opaque.
                        pixelCol |= 0xff000000;
                        Color.colorToHSV(pixelCol, hsv);

                        int hue = (int) hsv[0];

                        // Sanity check on hue
                        if (hue < 0 || hue >= 360) {
                            continue;
                        }

                        // Save pixel because we used it
                        if (sampledIndex < pixelCount) {
                            sampledPixels[sampledIndex] = pixelCol;
                            sampledIndex++;
                        }

                        float saturation = hsv[1];
                        float value = hsv[2];
                        float score = saturation * value;
                        // Each pixel adds saturation times value to its whole-degree hue bin.
                        // Grey, white and black pixels therefore add nothing even though they are
                        // counted.
                        histogram[hue] += score;

                        // strongestHue follows the running maximum of any bin as it grows. The
                        // strict comparison lets a bin that ties the current best later on keep
                        // the earlier hue.
                        if (histogram[hue] > biggestScore) {
                            biggestScore = histogram[hue];
                            strongestHue = hue;
                        }
                    }
                }
            }

            float dominantColorScore = -1.0f;
            // If no stored pixel has the strongest hue, for example when every pixel is under half
            // alpha, this opaque black is returned.
            int dominantColor = 0xff000000;

            // Among the sampled pixels with the strongest hue,
            // pick the one whose saturation/value pair scores highest.

            // Scores are summed per saturation/value key so equal colours add up.
            SparseArray<Float> dominantColours = new SparseArray<Float>();
            for (int i = 0; i < sampledIndex; i++) {
                int pixelCol = sampledPixels[i];

                Color.colorToHSV(pixelCol, hsv);
                // The hue is worked out again from the stored opaque pixel, so it matches the hue
                // that was binned in the first pass.
                int hue = (int) hsv[0];

                if (hue == strongestHue) {
                    float saturation = hsv[1];
                    float value = hsv[2];
                    // The key packs both values into one int. For saturation 0.5 and value 0.8 the
                    // key is 50 + 8000 = 8050.
                    int hashKey = ((int) (saturation * 100)) + ((int) (value * 10000));
                    float currentSaturation = saturation * value;
                    Float valueSum = dominantColours.get(hashKey);
                    if (valueSum != null) {
                        currentSaturation += valueSum;
                    }
                    dominantColours.put(hashKey, currentSaturation);


                    // The comparison uses the running sum for the key. The returned pixel is
                    // therefore the one whose arrival pushed its group past the best score so far.
                    // For example, two pixels with score 0.4 and key 8050 reach 0.8 on the second
                    // of them.
                    if (currentSaturation > dominantColorScore) {
                        dominantColorScore = currentSaturation;
                        dominantColor = pixelCol;
                    }
                }
            }
            return dominantColor;
        }
        return strongestHue;
    }

    public static void saveConfig(FreeStyleSettingActivity activity, int index, String config) {
        // Every accessor opens the same preferences file. apply() changes the in-memory values at
        // once and writes to disk later, so a read straight after a save sees the new value.
        SharedPreferences sp = activity.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS);
        // The key is the index number followed by the suffix, so index 2 gives
        // "2free_style_config".
        sp.edit().putString(index + "free_style_config", config).apply();
    }

    public static int getShapeSize(Context context, int theme) {
        SharedPreferences sp = context.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS);
        // Returns 100 when nothing has been saved for this theme. saveShapeSize writes the same
        // key when given the same number.
        return sp.getInt(theme + "free_style_shape_size", 100);
    }

    public static int getIconSize(Context context, int theme) {
        SharedPreferences sp = context.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS);
        // The default is 80. The matching writer is saveIconSize, which builds its key the same
        // way.
        return sp.getInt(theme + "free_style_icon_size", 80);
    }

    public static void saveIconSize(Context context, int index, int progress) {
        SharedPreferences sp = context.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS);
        sp.edit().putInt(index + "free_style_icon_size", progress).apply();
    }

    public static void saveShapeSize(Context context, int index, int progress) {
        SharedPreferences sp = context.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS);
        sp.edit().putInt(index + "free_style_shape_size", progress).apply();
    }

    /**
     * The value is stored under the theme number followed by "free_style_enable_app_title".
     */
    public static void saveEnableAppTitle(Context context, int theme, boolean checked) {
        SharedPreferences sp = context.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS);
        sp.edit().putBoolean(theme + "free_style_enable_app_title", checked).apply();
    }

    /**
     * Each non-null entry adds "position;component#serial;". For example, position 4 with
     * component "pkg/.Main" and user serial 0 gives "4;pkg/.Main#0;". Null entries are dropped, so
     * positions may skip numbers.
     */
    public static void saveSelectedApps(Context context, int theme, ArrayList<FreeStyleAppInfo> list) {
        StringBuilder sb = new StringBuilder();
        list.size();
        for (FreeStyleAppInfo info : list) {
            if (info == null) {
                continue;
            }
            sb.append(info.position).append(";");
            sb.append(info.componentKey.componentName.flattenToString()).append("#");

            // A new object is built for every entry, and DisplayUtils.flagAppContextHolder decides
            // which of the two constructors is used.
            com.android.billingclient.api.a_2 userManagerCompat = DisplayUtils.flagAppContextHolder ? new AppContextHolder(context) : new com.android.billingclient.api.a_2(context);
            UserHandle userHandle = info.componentKey.user;
            // The serial number for the entry's user handle is appended after "#". It stays in the
            // same ";"-separated field as the component name.
            sb.append(((UserManager) userManagerCompat.a).getSerialNumberForUser(userHandle)).append(";");
        }
        SharedPreferences settings = context.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS);
        // The whole list replaces the earlier string for this theme. An empty list stores "", and
        // loadSelectedApps reads that back as an empty list.
        settings.edit().putString(theme + "free_style_apps_select", sb.toString()).apply();
    }

    public static void saveAppsCount(Context context, int theme, int count) {
        SharedPreferences settings = context.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS);
        settings.edit().putInt(theme + "free_style_apps_count", count).apply();
    }

    /**
     * Reads back what saveSelectedApps wrote for the same theme number. Each list entry gets its
     * position and a ComponentKey built from the "component#serial" field.
     */
    public static ArrayList<FreeStyleAppInfo> loadSelectedApps(Context context, int theme) {
        ArrayList<FreeStyleAppInfo> apps = new ArrayList<>();
        SharedPreferences settings = context.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS);
        String savedApps = settings.getString(theme + "free_style_apps_select", "");

        // A theme with nothing saved, or saved from an empty list, returns a new empty list.
        if (savedApps == null || savedApps.isEmpty()) {
            apps.toString();
            return apps;
        }
        // split drops trailing empty strings, so the final ";" adds no field. "4;pkg/.Main#0;"
        // becomes the two fields "4" and "pkg/.Main#0".
        String[] sets = savedApps.split(";");
        // Fields must come in position/component pairs. An odd count means the string is
        // malformed, and the whole list is dropped rather than any part of it being read.
        if (sets.length % 2 != 0 || sets.length < 2) {
            return apps;
        }
        for (int i = 0; i < sets.length; i += 2) {
            // Integer.parseInt throws NumberFormatException if a position field is not a whole
            // number, and that exception leaves this method.
            apps.add(new FreeStyleAppInfo(Integer.parseInt(sets[i]), new ComponentKey(context, sets[i + 1])));
        }
        return apps;
    }

    /**
     * The pattern is stored under the index number followed by "free_style_switch_pattern".
     */
    public static void saveSwitchPattern(Context context, int index, int pattern) {
        SharedPreferences sp = context.getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS);
        sp.edit().putInt(index + "free_style_switch_pattern", pattern).apply();
    }
}
