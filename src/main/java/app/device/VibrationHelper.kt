/*
 * Plays a predefined click vibration if the device has a vibrator.
 */
package app.device

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibrationHelper {
    
    fun vibrate(context: Context){
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()){
            // Below Android Q nothing vibrates, since createPredefined needs API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                val vibrationEffect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
                vibrator.vibrate(vibrationEffect)
            }
        }
    }
}
