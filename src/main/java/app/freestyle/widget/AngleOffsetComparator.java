/*
 * Sorts Integer angles by their circular distance from the reference angle, nearest first.
 */
package app.freestyle.widget;

import java.util.Comparator;

/**
 * Comparator to sort circular angle offsets.
 */
public final class AngleOffsetComparator implements Comparator {

    public final int referenceAngle;

    public AngleOffsetComparator(int referenceAngle) {
        this.referenceAngle = referenceAngle;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int a1 = Math.abs((Integer) o1 - referenceAngle);
        // Takes the shorter way round: reference 10 and angle 350 give 340, which folds to 20.
        a1 = (a1 > 180) ? 360 - a1 : a1;

        int a2 = Math.abs((Integer) o2 - referenceAngle);
        a2 = (a2 > 180) ? 360 - a2 : a2;

        return a1 - a2;
    }
}
