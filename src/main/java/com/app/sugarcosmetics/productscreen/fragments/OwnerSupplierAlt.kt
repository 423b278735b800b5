/*
 * Forwards each call to the wrapped function and returns its ViewModelStoreOwner uncached.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplierAlt(private val supplier: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return this.supplier.invoke()
    }
}
