/*
 * Yields the activity's defaultViewModelProviderFactory as a function object, reading it at each
 * invoke rather than at construction.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryLambda(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }


}
