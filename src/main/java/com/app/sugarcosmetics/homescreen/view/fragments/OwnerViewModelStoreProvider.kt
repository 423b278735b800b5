/*
 * Returns the ViewModelStore of the lazily resolved owner; that owner is resolved on the first
 * invocation.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>):() -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
