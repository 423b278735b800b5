/*
 * Function object that returns whatever ViewModelStoreOwner the wrapped supplier yields, calling
 * the supplier again on each invocation.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class FragmentOwnerStoreProvider(private val supplier: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return supplier.invoke()
    }
}
