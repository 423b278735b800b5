/*
 * Acts as a () -> CreationExtras function object whose result is never null: a missing producer
 * and a producer that returns null both end at the activity's default creation extras.
 */
package com.app.sugarcosmetics.dortarix_Test

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFetcher(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Prefer the producer's extras, fall back to the activity's defaults
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }

        return activity.defaultViewModelCreationExtras
    }
}
