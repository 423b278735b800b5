/*
 * A zero-argument function yielding the ViewModel factory, usable wherever a () ->
 * ViewModelProvider.Factory lambda is expected.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Supplies the owner's default [ViewModelProvider.Factory], falling back to the
 * fragment's own.
 */
class DefaultFactoryProvider2(
    val fragment: Fragment, val owner: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The lazy owner is resolved here on each call rather than at construction, so it need not
        // exist until a factory is requested.
        val owner = owner.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
