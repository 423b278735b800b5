/*
 * Forwards each call to the wrapped supplier, producing the ViewModelStoreOwner on demand rather
 * than at construction.
 */
package com.app.sugarcosmetics.new_offers

import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class OwnerSupplier constructor(private val supplier: () -> ViewModelStoreOwner) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return this.supplier.invoke()
    }
}
