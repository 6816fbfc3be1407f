/*
 * Callback interface with one method; implementers react to the alarm in onAlarm.
 */
package com.gallerio.launcher;

/** Called when an {@link Alarm} goes off. */
public interface OnAlarmListener {
    void onAlarm();
}
