/*
 * Supplies ViewModel creation extras: first from the caller's supplier, then the lazily resolved
 * owner's defaults if it exposes them, and otherwise empty extras.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultCreationExtrasProvider(private val extrasSupplier: (() -> CreationExtras)?,private val lazyOwner: Lazy<ViewModelStoreOwner>):() -> CreationExtras {
    /**
     * The lazy owner is touched only when no supplier is given, because a supplier's result is
     * never null.
     */
    override fun invoke(): CreationExtras {
        val extrasSupplier = extrasSupplier
        // Supplied extras first, then the owner's default extras, then empty extras
        return extrasSupplier?.invoke()
            ?: lazyOwner.value.let { owner ->
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            }
            ?: CreationExtras.Empty
    }
}
