/*
 * Supplies ViewModel creation extras, built the same way as ActivityCreationExtrasProvider.
 */
package com.app.sugarcosmetics.collections

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProviderAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * A non-null producer is always used; the activity's default extras serve only when no
     * producer was passed.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
