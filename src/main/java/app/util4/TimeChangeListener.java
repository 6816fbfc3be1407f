/*
 * Clock-event callbacks; a date change calls onDateChange directly.
 */
package app.util4;

public interface TimeChangeListener
{
    void onTimeChange();

    void onDateChange();

    void onTimeTick();

    void removeSecondUpdate();
}
