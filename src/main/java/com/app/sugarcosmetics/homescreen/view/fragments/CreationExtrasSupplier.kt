/*
 * Supplies CreationExtras for creating a view model. It returns the given producer's result when a
 * producer exists, otherwise the owner's default extras, and otherwise CreationExtras.Empty.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            // Reading owner.value here initializes the lazy owner, but only when no producer was
            // given.
            val candidate = owner.value as? HasDefaultViewModelProviderFactory
            candidate?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
