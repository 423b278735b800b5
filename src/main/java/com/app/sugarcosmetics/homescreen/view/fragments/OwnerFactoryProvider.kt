/*
 * Picks a ViewModelProvider.Factory on demand, reading the lazily created owner only when invoke
 * is called.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the owner's default view model factory, or the fragment's one.
 */
class OwnerFactoryProvider(val fragment: Fragment, val ownerProducer: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The Lazy is read on every invoke, but the owner behind it is created only once.
        val owner = ownerProducer.value
        val hasFactory = owner as? HasDefaultViewModelProviderFactory
        // For an owner that does not implement HasDefaultViewModelProviderFactory, the cast gives
        // null and the fragment's factory is returned.
        return hasFactory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
