/*
 * Supplies CreationExtras for ViewModel creation. It falls back to the activity's
 * defaultViewModelCreationExtras when the supplier is null or returns null.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(private val extrasSupplier: (() -> CreationExtras?)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasSupplier?.invoke() ?: activity.defaultViewModelCreationExtras
    }


}
