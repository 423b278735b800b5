/*
 * Delegates each call to the wrapped function, returning the ViewModelStoreOwner it produces
 * without caching it.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplier(private val supplier: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return this.supplier.invoke()
    }
}
