package motion

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

/**
 * MotionSensor: reactive wrapper around Android's motion sensors.
 * - The shared stream registers the sensor listener when the first subscriber arrives
 *   and releases it when all subscribers are gone (share/publish/refCount).
 * - Emits only significant motions based on x/y thresholds (uses TYPE_GRAVITY first, then ACCELEROMETER).
 *
 * A single instance is kept in the companion object.
 */
class MotionSensor private constructor() : SensorEventListener {

    /** Stream emitting significant motion SensorEvent instances. */
    private val events: Flowable<SensorEvent>
    private var emitter: FlowableEmitter<SensorEvent>? = null
    private var sensorManager: SensorManager? = null
    private var context: Context? = null

    companion object {
        // Last reading used for the significance decision
        private val lastValues = FloatArray(3)
        /**
         * The threshold and lastValues live in the companion, so every instance shares them.
         */
        private var threshold: Float = 0.25f

        private var instance: MotionSensor? = null

        private fun updateAndCheck(event: SensorEvent): Boolean {
            when (event.sensor.type) {
                Sensor.TYPE_GRAVITY -> {
                    lastValues[0] = event.values[0]
                    lastValues[1] = event.values[1]
                    lastValues[2] = event.values[2]
                }
                Sensor.TYPE_ACCELEROMETER -> {
                    lastValues[0] = event.values[0]
                    lastValues[1] = event.values[1]
                    lastValues[2] = event.values[2]
                }
                else -> return false
            }
            // A reading passes unless both x and y are under the threshold; z is ignored. With the
            // gravity threshold of 0.25, x=0.1 and y=0.2 are dropped, but x=0.3 and y=0 pass.
            return !(Math.abs(lastValues[0]) < threshold && Math.abs(lastValues[1]) < threshold)
        }

        @Synchronized fun getOrCreate(): MotionSensor {
            if (instance == null) instance = MotionSensor()
            return instance!!
        }
    }

    init {
        // Build the stream: on subscription bind the emitter, release the sensor on cancel and register the listener;
        // share it among subscribers and keep only significant readings.
        val o = Flowable.create<SensorEvent>({ e ->
            emitter = e
            e.setCancellable { release() }
            // This runs after the emitter is assigned, so the listener never fires while
            // onSensorChanged would find the emitter null.
            initSensors(context)
        }, BackpressureStrategy.LATEST)
            .share()
            .publish()
            .refCount()
            .filter { updateAndCheck(it) }

        events = o
    }

    /**
     * Returns the shared stream, remembering the context used to access SensorManager.
     * Only the first context passed is kept.
     */
    @Synchronized fun start(context: Context): Flowable<SensorEvent> {
        if (this.context == null) {
            this.context = context
        }
        return events
    }

    @Synchronized private fun initSensors(context: Context?) {
        // Registration happens once; only release resets sensorManager so that a later
        // subscription registers again.
        if (sensorManager != null) return
        // Without a prior start, the context is null and no sensor is registered, so the stream
        // never emits.
        if (context != null) {
            sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // Prefer TYPE_GRAVITY; fallback to ACCELEROMETER if not available
            val gravitySensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_GRAVITY)
            if (gravitySensor != null) {
                sensorManager!!.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_FASTEST, 2)
                threshold = 0.25f
            } else {
                val accSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                if (accSensor != null) {
                    sensorManager!!.registerListener(this, accSensor, SensorManager.SENSOR_DELAY_FASTEST, 2)
                }
                // This is set even when no accelerometer exists, in which case no listener is
                // registered.
                threshold = 1.0f
            }
        }
    }

    /** Cleanup / release resources. Unregisters listener and clears references. */
    fun release() {
        context = null
        // After release, getOrCreate builds a new instance, and start must supply a context again.
        instance = null
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    // SensorEventListener implementation
    override fun onSensorChanged(event: SensorEvent) {
        if (!emitter!!.isCancelled) emitter!!.onNext(event)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) { /* no-op */ }
}
