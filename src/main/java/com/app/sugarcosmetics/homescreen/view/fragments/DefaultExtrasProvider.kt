/*
 * Resolves the CreationExtras given to a view model factory. A producer supplied by the caller
 * takes priority, then the lazily obtained owner's defaults, then an empty set.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies view model creation extras, falling back to the owner's defaults.
 */
class DefaultExtrasProvider(
    val extrasProducer: Function0<CreationExtras?>?,
    val ownerProducer: Lazy<ViewModelStoreOwner>
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A missing producer and a producer that returns null are handled the same way: both fall
        // through to the owner.
        val invoke = extrasProducer?.invoke()
        return if (invoke != null) invoke else {
            // Reading the Lazy value here delays creating the owner until extras are first
            // requested.
            val owner = ownerProducer.value
            val hasExtras = owner as? HasDefaultViewModelProviderFactory
            // Owners without a default factory get CreationExtras.Empty, so the result is never
            // null.
            hasExtras?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
