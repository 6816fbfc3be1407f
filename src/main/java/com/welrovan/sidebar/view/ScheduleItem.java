/*
 * Immutable event value read by ScheduleAdapter. All three fields are fixed at construction and
 * are not checked for null.
 */
package com.welrovan.sidebar.view;

/** One calendar event of the calendar card: title, time range text and colour ("RRGGBB"). */
public class ScheduleItem {
    public final String name;
    public final String timeRange;
    public final String color;

    public ScheduleItem(String name, String timeRange, String color) {
        this.name = name;
        this.timeRange = timeRange;
        this.color = color;
    }
}
