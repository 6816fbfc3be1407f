/*
 * Sorts Integer angles by how far each lies from the reference angle around a 360-degree circle,
 * closest first.
 */
package app.freestyle.widget;

import java.util.Comparator;

/**
 * Comparator to sort the circular distances relative to the reference angle
 */
public final class CircularDistanceComparator implements Comparator {
    public final int referenceAngle;

    public CircularDistanceComparator(int referenceAngle) {
        this.referenceAngle = referenceAngle;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int d1 = Math.abs((Integer) o1 - referenceAngle);
        // Differences above 180 are folded, so reference 0 and angle 270 give 90.
        d1 = (d1 > 180) ? 360 - d1 : d1;
        int d2 = Math.abs((Integer) o2 - referenceAngle);
        d2 = (d2 > 180) ? 360 - d2 : d2;
        return d1 - d2;
    }

}
