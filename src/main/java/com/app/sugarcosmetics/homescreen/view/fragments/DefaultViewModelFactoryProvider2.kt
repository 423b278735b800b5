/*
 * Picks the ViewModel factory: the lazily resolved owner's default factory when the owner provides
 * one, otherwise the given fragment's default factory.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class DefaultViewModelFactoryProvider2(private val fragment: Fragment,private val lazyOwner: Lazy<ViewModelStoreOwner>):() -> ViewModelProvider.Factory {
    /**
     * Each call reads lazyOwner.value, which resolves the owner on first use.
     */
    override fun invoke(): ViewModelProvider.Factory {
       // The owner's default factory, else the fragment's
       return lazyOwner.value.let { owner ->
           (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
       } ?: fragment.defaultViewModelProviderFactory
    }
}
