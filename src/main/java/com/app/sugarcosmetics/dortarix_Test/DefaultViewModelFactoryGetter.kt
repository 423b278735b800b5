/*
 * Behaves exactly like DefaultViewModelFactoryFetcher: each invocation reads and returns the
 * activity's current default ViewModel factory, with nothing cached.
 */
package com.app.sugarcosmetics.dortarix_Test

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val defaultViewModelProviderFactory = activity.defaultViewModelProviderFactory

        return defaultViewModelProviderFactory
    }
}
