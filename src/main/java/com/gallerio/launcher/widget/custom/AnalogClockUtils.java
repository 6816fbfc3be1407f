/*
 * Removes the second hand from an AnalogClock by setting its drawable to null.
 */
package com.gallerio.launcher.widget.custom;

import android.widget.AnalogClock;

public abstract class AnalogClockUtils {
    public static void hideSecondHand(AnalogClock analog_clock) {
        analog_clock.setSecondHand(null);
    }
}
