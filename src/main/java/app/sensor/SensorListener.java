/*
 * Callback for gravity readings from EffectScheduler; x, y and z arrive in one shared array.
 */
package app.sensor;

public interface SensorListener {

    void onGravityChanged(float values[]);
}
