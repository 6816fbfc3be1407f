/*
 * Integrates the gyroscope's angular speed over the gap between event timestamps into two clamped
 * tilt totals, one per screen axis. Each total is then mapped linearly onto a target camera angle.
 * The listener is the only writer of the tilt, target and time fields. The constructor only stores
 * the limits and looks up the sensor, which stays null when there is no sensor service or no
 * gyroscope.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns the gyroscope into target camera angles for a parallax wallpaper: the device's rotation
 * is summed up to gyroMax degrees per axis and scaled onto the camera's max angles. The render
 * registers {@link #listener} and reads the targets every frame.
 */
public class GyroscopeSensor {
    public final SensorManager sensorManager;
    public final Sensor sensor;
    public float maxHorizontalAngle;
    public float maxVerticalAngle;
    public float gyroMaxHorizontalAngle;
    public float gyroMaxVerticalAngle;
    public float targetHorizontalAngle;
    public float targetVerticalAngle;
    public long lastSensorTime;
    public boolean enabled = true;
    public boolean landscape;
    private float tiltHorizontal;
    private float tiltVertical;
    /**
     * Timestamp of the last event seen, or 0 before any event. It is updated even while disabled,
     * so the first event after re-enabling measures only a short gap.
     */
    private long lastEventNanos;

    public final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            long previous = lastEventNanos;
            lastEventNanos = event.timestamp;
            // The very first event has no earlier timestamp to measure a duration from, so it only
            // records its own.
            if (!enabled || previous == 0) {
                return;
            }
            // Event timestamps are in nanoseconds, so a 20 ms gap gives 0.02 s; a speed of 0.5
            // rad/s over that gap adds about 0.57 degrees below.
            float seconds = (event.timestamp - previous) / 1e9f;
            // Portrait: turning about the device's y axis pans, about x tilts; landscape swaps them.
            float h = landscape ? event.values[0] : event.values[1];
            float v = landscape ? -event.values[1] : event.values[0];
            // Clamping keeps the running total within plus or minus the gyro limit, so turning
            // past the limit and back moves the camera at once instead of first unwinding the
            // excess.
            tiltHorizontal = clamp(tiltHorizontal + (float) Math.toDegrees(h * seconds), gyroMaxHorizontalAngle);
            tiltVertical = clamp(tiltVertical + (float) Math.toDegrees(v * seconds), gyroMaxVerticalAngle);
            // Linear map from the tilt range to the camera range: with gyro limit 10, camera limit
            // 5 and tilt 4, the target is 4 / 10 * 5 = 2. A zero limit pins the target to 0
            // instead of dividing by zero.
            targetHorizontalAngle = gyroMaxHorizontalAngle == 0 ? 0 : tiltHorizontal / gyroMaxHorizontalAngle * maxHorizontalAngle;
            targetVerticalAngle = gyroMaxVerticalAngle == 0 ? 0 : tiltVertical / gyroMaxVerticalAngle * maxVerticalAngle;
            // Wall-clock time of the last applied event, unlike the sensor timestamps above.
            lastSensorTime = System.currentTimeMillis();
        }

        @Override
        public void onAccuracyChanged(Sensor s, int accuracy) {
        }
    };

    public GyroscopeSensor(Context context, float maxHorizontalAngle, float maxVerticalAngle,
                           float gyroMaxHorizontalAngle, float gyroMaxVerticalAngle) {
        this.maxHorizontalAngle = maxHorizontalAngle;
        this.maxVerticalAngle = maxVerticalAngle;
        this.gyroMaxHorizontalAngle = gyroMaxHorizontalAngle;
        this.gyroMaxVerticalAngle = gyroMaxVerticalAngle;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    /**
     * Symmetric clamp to the range from -max to max; with max 0 every value becomes 0.
     */
    private static float clamp(float value, float max) {
        return Math.max(-max, Math.min(max, value));
    }
}
