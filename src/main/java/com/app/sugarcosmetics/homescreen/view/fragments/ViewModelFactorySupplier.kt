/*
 * Picks the ViewModelProvider.Factory used to create a ViewModel lazily, reading the Lazy owner on
 * each call.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactorySupplier(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner's default factory if it has one, otherwise the fragment's
        val hasDefaultViewModelProviderFactory =
            owner.value as? HasDefaultViewModelProviderFactory
        // An owner that is not a HasDefaultViewModelProviderFactory, or that has no factory, falls
        // back to the fragment's default factory.
        return hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

}
