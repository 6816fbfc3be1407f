package app.search.morph;

import com.example.search.SearchActivity;

/**
 * Morphs between the outlines of two digits.
 */
public final class DigitMorpher {

  // Fraction of the progress during which the digits are held before morphing starts
  public final float holdFraction;

  // Interpolation result; holds the search activity when built by the second constructor
  public final Object frames;

  /**
   * Creates a morpher with its own interpolation buffer.
   */
  public DigitMorpher(float board, float progress) {
    // 26 floats hold 13 x,y points, the same count as each DigitGlyph outline.
    this.frames = new float[26];
    // For example, board 1000 and progress 300 give a hold fraction of 0.7, so the digits hold
    // still for the first 70% of progress.
    this.holdFraction = (board - progress) / board;
  }

  // Interpolates the points of digit start towards those of digit end
  public void interpolate(float progress, int start, int end) {
    // Rescales the progress left after the hold onto 0..1; at or below holdFraction the start
    // digit is shown unchanged.
    float p = (progress > holdFraction) ? (progress - holdFraction) / (1.0f - holdFraction) : 0;
    // A cosine ease: it is 0 at p=0, 0.5 at p=0.5 and 1 at p=1, so movement starts and ends
    // slowly.
    float stagger = (1f - (float) Math.cos(p * (float) Math.PI)) / 2.0f;

    // Interpolate all points
    for (int i = 0; i < 26; i++) {
      float ps = DigitGlyph.ALL_DIGITS[start].points[i];
      float pe = DigitGlyph.ALL_DIGITS[end].points[i];
      ((float[]) frames)[i] = android.support.v4.media.MathStringOutlines.w(pe, ps, stagger, ps);
    }
  }

  /**
   * Objects built this way carry no float buffer, so calling interpolate on them fails at the
   * cast.
   */
  public DigitMorpher(SearchActivity activity, float holdFraction) {
    this.frames = activity;
    this.holdFraction = holdFraction;
  }
}
