/*
 * Holds one clock digit's current outline and blends it between two digit shapes during the final
 * part of its period.
 */
package app.clock;

import com.example.search.SearchActivity;

public final class FlipDigit
{
	public final Object values;
	public final float threshold;

	public FlipDigit(final float total, final float diff)
	{
		values = new float[26];
		// Fraction of the period after which morphing starts; (10 - 2) / 10 gives 0.8.
		threshold = (total - diff) / total;
	}

	// Eases from one digit shape to the next once progress passes the threshold
	public void animate(final float progress, final int fromDigit, final int toDigit)
	{
		// Cosine easing over the rest of the period: with threshold 0.8 and progress 0.9, the
		// eased position is 0.5 and the ratio is 0.5.
		final float ratio = ((1 - (float) Math.cos(((progress > threshold) ? (progress - threshold) / (1 - threshold) : 0) * (float) Math.PI)) / 2);
		for (int i = 0; i < 26; i++)
		{
			((float[]) values)[i] = DigitShape.ALL[fromDigit].points[i] + ratio * (DigitShape.ALL[toDigit].points[i] - DigitShape.ALL[fromDigit].points[i]);
		}
	}

	public FlipDigit(final SearchActivity activity, final float threshold)
	{
		this.values = activity;
		this.threshold = threshold;
	}
}
