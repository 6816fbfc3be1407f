/*
 * Mutable pair of detected fraction and shape; ShapeUtils.applyShape zooms by the inverse of the
 * fraction, and IconParams adds colours to it.
 */
package shape;

/**
 * What ShapeDetector found in an icon: the fraction of the icon its opaque part spans and the
 * shape that outline matches best.
 */
public class ShapeInfo {
    public float scale;
    public DockShape shape;

    public ShapeInfo(float scale, DockShape shape) {
        this.scale = scale;
        this.shape = shape;
    }
}
