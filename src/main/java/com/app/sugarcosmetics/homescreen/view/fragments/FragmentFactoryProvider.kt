/*
 * Resolves a ViewModelProvider.Factory only when invoked, using the owner if it provides a default
 * factory.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the owner's default view model factory, or the fragment's one.
 */
class FragmentFactoryProvider(val fragment: Fragment, val ownerProducer: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The Lazy creates the owner on the first read and returns the same instance on later
        // calls.
        val owner = ownerProducer.value
        val hasFactory = owner as? HasDefaultViewModelProviderFactory
        // A plain ViewModelStoreOwner makes the safe cast yield null, so the fragment's own
        // default factory is returned instead.
        return hasFactory?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
