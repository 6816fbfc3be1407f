/*
 * Holds a rectangle as texture coordinates, as an unscaled rectangle, and as that rectangle times
 * a per-axis scale rounded to pixels. The arrays must be allocated beforehand, as
 * WaveRenderer.createFitRegion does.
 */
package app.wave;

public final class TextureRegion2 {
   public int[] pixelRect;
   public float[] uvRect;
   public float[] normRect;
   public float[] scale;
   public float[] savedScale;

   public final int[] computePixelRect() {
      // x and width use scale[0], y and height scale[1]; the same array is overwritten and
      // returned.
      this.pixelRect[0] = Math.round(this.normRect[0] * this.scale[0]);
      this.pixelRect[1] = Math.round(this.normRect[1] * this.scale[1]);
      this.pixelRect[2] = Math.round(this.normRect[2] * this.scale[0]);
      this.pixelRect[3] = Math.round(this.normRect[3] * this.scale[1]);
      return this.pixelRect;
   }

   @Override
   public final String toString() {
      // Recomputes pixelRect first, so printing also stores it at the current scale.
      StringBuilder builder = (new StringBuilder("\r\n(x, y, w, h) = (")).append((this.pixelRect = this.computePixelRect())[0]).append(", ").append(this.pixelRect[1]).append(", ").append(this.pixelRect[2]).append(", ").append(this.pixelRect[3]).append(")\r\n(u0, v0, u1, v1) = (");
      float[] uv = this.uvRect;
      return android.support.v4.media.MathStringOutlines.m(builder.append(uv[0]).append(", ").append(uv[1]).append(", ").append(uv[2]).append(", "), uv[3], ")\r\n");
   }
}
