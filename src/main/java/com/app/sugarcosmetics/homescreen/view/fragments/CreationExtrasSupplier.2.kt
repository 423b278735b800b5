package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val supplier: Function0<*>?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    /**
     * A supplier result that is not CreationExtras throws ClassCastException. A null result falls
     * through to the owner.
     */
    override fun invoke(): CreationExtras {
        var defaultViewModelCreationExtras: CreationExtras? = null
        // Supplied extras first, then the owner's defaults, then empty extras
        return if (supplier == null || supplier.invoke().also {
                defaultViewModelCreationExtras = it as CreationExtras?
            } == null) {
            // Resolves the lazy owner only when the supplier gives nothing.
            val hasDefaultViewModelProviderFactory =
                owner.value as? HasDefaultViewModelProviderFactory
            (if (hasDefaultViewModelProviderFactory != null) hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras else null)
                ?: CreationExtras.Empty
        } else {
            // Non-null here, since this branch needs a non-null supplier result.
            defaultViewModelCreationExtras as CreationExtras
        }
    }

}
