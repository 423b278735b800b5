/*
 * Shares one instance that wraps both sensors in a cold Observable. Each subscription gets its own
 * listener, registered at game rate for whichever of the two sensors the device has. That listener
 * is unregistered when the subscription is disposed.
 */
package playback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.reactivex.Observable;

/** The accelerometer's and gravity sensor's events, while someone observes them. */
public final class SensorEventSource {
    private static final SensorEventSource INSTANCE = new SensorEventSource();

    private SensorEventSource() {
    }

    public static SensorEventSource getInstance() {
        return INSTANCE;
    }

    public Observable<SensorEvent> observe(Context context) {
        return Observable.create(emitter -> {
            SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Without a sensor manager, the Observable emits nothing and never completes.
            if (manager == null) return;
            SensorEventListener listener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    emitter.onNext(event);
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            // Both sensor types feed the same listener, so their events interleave on one stream;
            // each SensorEvent carries its sensor.
            for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GRAVITY}) {
                Sensor sensor = manager.getDefaultSensor(type);
                if (sensor != null) manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
            // Unregistering covers both sensors at once, since they share the listener.
            emitter.setCancellable(() -> manager.unregisterListener(listener));
        });
    }
}
