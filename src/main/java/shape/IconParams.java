/*
 * Extends the detection result with sampled colours and two drawing settings. Scale and shape come
 * from ShapeInfo, while inset and scaleFactor stay mutable so they can be changed after measuring.
 */
package shape;

/**
 * What SearchRunnable.measureIcon finds in an icon (ShapeInfo's scale and outline, with the colours
 * at its centre and near its corner) and how BaseLiveWallpaper.drawShapedIcon draws it: the inset
 * from the shape's edge and a factor on the scale.
 */
public final class IconParams extends ShapeInfo {
    public final int primaryColor;
    public final int secondaryColor;
    /** The drawing style the icon keeps; 0 is plain. */
    public final int style;
    public float inset;
    /**
     * The default of 1 leaves the detected scale unchanged; inset defaults to 0, which skips the
     * inset copy.
     */
    public float scaleFactor = 1f;

    public IconParams(float scale, int primaryColor, int secondaryColor, DockShape shape, int style) {
        super(scale, shape);
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.style = style;
    }
}
