/*
 * Pixel format preference for decoding bitmaps; DEFAULT is PREFER_ARGB_8888.
 */
package transform;

public enum DecodeFormat {
   PREFER_ARGB_8888,
   PREFER_RGB_565;

   public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
