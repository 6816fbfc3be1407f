/*
 * Shares one gravity-sensor subscription among any number of SensorListener objects. getInstance
 * lazily builds a process-wide singleton holding the sensor manager and the default gravity
 * sensor, and shows a toast if there is none. addListener registers with the sensor manager when
 * the first listener arrives, and removeListener unregisters when the last one leaves; the
 * registered flag tracks this state. onSensorChanged copies each reading into one shared array and
 * hands that same array to every listener.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

import java.util.ArrayList;

public final class EffectScheduler implements SensorEventListener {

    public static EffectScheduler instance;
    public SensorManager sensorManager;
    public Sensor gravitySensor;
    public boolean registered;
    public float gravityValues[];
    public ArrayList<SensorListener> listeners;

    public static EffectScheduler getInstance(Context context) {
        if (instance == null) {
            EffectScheduler scheduler = new EffectScheduler();
            scheduler.listeners = new ArrayList<SensorListener>();
            scheduler.registered = false;
            scheduler.gravityValues = new float[3];
            scheduler.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            scheduler.gravitySensor = scheduler.sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            if (scheduler.gravitySensor == null) {
                try {
                    // If the toast cannot be shown, for example on a thread without a looper, the
                    // exception is swallowed so the singleton is still created.
                    Toast.makeText(context, "Sorry! This device does not support gravity Sensor.", Toast.LENGTH_LONG).show();
                } catch (Exception e) {}
            }
            instance = scheduler;
        }
        return instance;
    }

    public void addListener(SensorListener listener) {
        ArrayList<SensorListener> list = listeners;
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
        list.size();
        // Delay value 2 is SensorManager.SENSOR_DELAY_UI. Without a gravity sensor, listeners are
        // stored but never receive events.
        if (!registered && list.size() != 0 && gravitySensor != null) {
            sensorManager.registerListener(this, gravitySensor, 2);
            registered = true;
        }
    }

    public void removeListener(SensorListener listener) {
        ArrayList<SensorListener> list = listeners;
        list.remove(listener);
        list.size();
        // Removing a listener that was never added leaves the list unchanged, and registration
        // stays as it was.
        if (registered && list.size() == 0 && gravitySensor != null) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    public void onSensorChanged(final SensorEvent event) {
        final  Sensor sensor = event.sensor;
        // Type 9 is Sensor.TYPE_GRAVITY. The next event overwrites gravityValues, so a listener
        // must copy any values it keeps.
        if (sensor.getType() == 9) {
            final float[] values = event.values;
            gravityValues[0] = values[0];
            gravityValues[1] = values[1];
            gravityValues[2] = values[2];
            // The list is iterated directly, so a listener must not add or remove listeners from
            // inside onGravityChanged.
            for (SensorListener listener : this.listeners) {
                listener.onGravityChanged(gravityValues);
            }
        }
    }
}
