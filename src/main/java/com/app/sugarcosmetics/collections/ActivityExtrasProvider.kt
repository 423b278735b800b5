/*
 * Gives a ViewModel builder its CreationExtras lazily: the supplier's extras when the supplier
 * exists and returns non-null, otherwise the activity's default creation extras.
 */
package com.app.sugarcosmetics.collections

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class ActivityExtrasProvider(
    private val supplier: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val invoke = supplier?.invoke()
        return invoke ?: activity.defaultViewModelCreationExtras
    }
}
