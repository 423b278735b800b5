/*
 * Delegates to the wrapped supplier and casts the result to ViewModelStoreOwner, throwing if it is
 * anything else.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplierFallback(private val supplier: Function0<*>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return supplier.invoke() as ViewModelStoreOwner
    }

}
