package countdown

import android.os.CountDownTimer
import app.base.FeatureFlags
import minuteloot.MinuteLootState

/**
 * Runs the 1-Minute Raid's countdown once a raid starts: every tick publishes the time left, and
 * the end marks the raid over. A new schedule replaces the running one.
 */
object CountdownScheduler {

    private var timer: CountDownTimer? = null

    @JvmStatic
    fun schedule(millis: Long, interval: Long) {
        timer?.cancel()
        MinuteLootState.setTimerRunning(true)
        timer = object : CountDownTimer(millis, interval) {
            override fun onTick(millisUntilFinished: Long) {
                FeatureFlags.setTimeLeft(millisUntilFinished)
                MinuteLootState.getMillisUntilFinished().value = millisUntilFinished
            }

            override fun onFinish() {
                MinuteLootState.setTimerRunning(false)
                FeatureFlags.setActiveLoot(null)
                MinuteLootState.getLootFinished().value = true
            }
        }.start()
    }
}
