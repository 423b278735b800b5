/*
 * Builds the CreationExtras handed to ViewModel creation, preferring a non-null result from the
 * optional supplier, then the lazily resolved owner's default extras, and finally
 * CreationExtras.Empty.
 */
package com.app.sugarcosmetics.new_offers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

class CreationExtrasSupplierAlt constructor(
    private val supplier: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var modelCreationExtras: CreationExtras?
        if (this.supplier != null) {
            modelCreationExtras = this.supplier.invoke()
            if (modelCreationExtras != null) {
                return modelCreationExtras
            }
        }
        // Reached only when there is no supplier or it returned null; an owner without
        // HasDefaultViewModelProviderFactory falls through to the empty extras.
        val ownerOf = this.owner.value
        modelCreationExtras = if (ownerOf is HasDefaultViewModelProviderFactory) {
            ownerOf.getDefaultViewModelCreationExtras()
        } else {
            null
        }
        return if (modelCreationExtras != null) {
            modelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
