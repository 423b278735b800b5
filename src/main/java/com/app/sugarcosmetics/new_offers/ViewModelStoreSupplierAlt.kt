/*
 * Supplies the ViewModelStore by reading the owner Lazy, which resolves the owner on first use and
 * reuses it afterwards.
 */
package com.app.sugarcosmetics.new_offers

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class ViewModelStoreSupplierAlt constructor(private val owner: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return this.owner.value.getViewModelStore()
    }
}
