package live.wallpaper.ripple;

/**
 * 纹理按铺满方式适配到目标尺寸后的区域：UV 范围、原图级矩形与缩放倍数。
 */
public final class FitRegion {
    /** UV 级角点 {u0, v0, u1, v1} */
    public float[] uvBounds;

    /** 屏幕级矩形 {x, y, w, h}，由 {@link #computeScreenRect()} 计算 */
    public int[] screenRect;

    /** 原图级矩形 {x, y, w, h} */
    public float[] sourceRect;

    /** 放大倍数 {sx, sy} */
    public float[] scale;

    /** 临时保存 {@link #scale} 的缓冲 */
    public float[] offset;

    /**
     * Multiplies the source-level rect by scale and rounds each value, writing into the shared
     * screenRect array and returning that same array, so callers holding it see later overwrites.
     * Example: sourceRect {10, 0, 540, 960} with scale {2, 2} gives {20, 0, 1080, 1920}. Needs
     * screenRect, sourceRect and scale to be non-null.
     */
    public int[] computeScreenRect() {
        // 坐标转换
        screenRect[0] = Math.round(sourceRect[0] * scale[0]);
        screenRect[1] = Math.round(sourceRect[1] * scale[1]);
        screenRect[2] = Math.round(sourceRect[2] * scale[0]);
        screenRect[3] = Math.round(sourceRect[3] * scale[1]);
        return screenRect;
    }

    /**
     * @return 自身坐标数据串
     */
    @Override
    public String toString() {
        // 顶点转换
        computeScreenRect();

        // toString calls computeScreenRect first, so printing an instance overwrites screenRect
        // with values from the current scale.
        final StringBuilder builder = new StringBuilder();
        builder.append("\r\n")
                .append("(x, y, w, h) = (")
                .append(screenRect[0]) // x
                .append(", ")
                .append(screenRect[1]) // y
                .append(", ")
                .append(screenRect[2]) // w
                .append(", ")
                .append(screenRect[3]) // h
                .append(")")
                .append("\r\n")
                .append("(u0, v0, u1, v1) = (")
                .append(uvBounds[0])   // u0
                .append(", ")
                .append(uvBounds[1])   // v0
                .append(", ")
                .append(uvBounds[2])   // u1
                .append(", ")
                .append(uvBounds[3])   // v1
                .append(")")
                .append("\r\n");
        return builder.toString();
    }
}
