package app.util2;

import android.content.Context;

import java.text.SimpleDateFormat;

public abstract class DisplayUtils {

  /**
   * Month and day are not zero-padded, so strings vary in length.
   */
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

  // Converts using 4/9 of the scaled density, rounded to the nearest pixel.
  public static int spToPx(Context context, float value) {
    float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    // Scales by 4/9 of the scaled density, then adds 0.5 before truncating so the result rounds to
    // nearest. For example, 9 at scaledDensity 2 gives 9*4*2/9 = 8, and 8.5 truncates to 8.
    return (int) (value * 4.0F * scaledDensity / 9.0F + 0.5F);
  }

  // Converts using 4/9 of the display density, rounded to the nearest pixel.
  public static int dpToPx(Context context, float value) {
    float density = context.getResources().getDisplayMetrics().density;
    return (int) (value * 4.0F * density / 9.0F + 0.5F);
  }
}
