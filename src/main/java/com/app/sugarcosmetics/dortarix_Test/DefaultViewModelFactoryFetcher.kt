/*
 * Wraps the activity as a () -> ViewModelProvider.Factory function that returns its default
 * ViewModel factory, read again on every call.
 */
package com.app.sugarcosmetics.dortarix_Test

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryFetcher(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val defaultViewModelProviderFactory = activity.defaultViewModelProviderFactory

        return defaultViewModelProviderFactory
    }
}
