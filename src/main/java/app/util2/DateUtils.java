/*
 * Shared date formats and a helper that returns yesterday's and today's dates as eight-digit
 * yyyyMMdd integers.
 */
package app.util2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateUtils {

  public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("M-d-yyyy HH:mm:ss");

  public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

  // Returns yesterday and today as yyyyMMdd numbers.
  public static int[] getDatePair() {
    Calendar calendar = Calendar.getInstance();
    // Field 5 is Calendar.DATE, so this steps the calendar back one day, rolling month and year
    // over as needed.
    calendar.add(5, -1);
    Date today = new Date();
    Date yesterday = calendar.getTime();
    DateFormat format = compactDateFormat;
    int[] result = new int[2];
    result[0] = Integer.valueOf(format.format(yesterday));
    result[1] = Integer.valueOf(format.format(today));
    return result;
  }
}
