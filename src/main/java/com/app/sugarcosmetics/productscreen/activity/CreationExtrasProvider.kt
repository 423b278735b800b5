/*
 * Supplies ViewModel creation extras, preferring the caller's producer and falling back to the
 * activity's defaults.
 */
package com.app.sugarcosmetics.productscreen.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val result: CreationExtras
        // The activity defaults are used when no producer is given and also when the producer
        // returns null.
        if (this.extrasProducer != null) {
            result = this.extrasProducer.invoke()
            if (result != null) {
                return result
            }
        }
        return activity.getDefaultViewModelCreationExtras()
    }
}
