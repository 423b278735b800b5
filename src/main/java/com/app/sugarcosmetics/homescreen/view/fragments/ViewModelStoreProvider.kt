package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.e0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>):() -> ViewModelStore {
    /**
     * The store is read at invoke time, not at construction.
     */
    override fun invoke(): ViewModelStore {
       return e0_2.a(owner).viewModelStore
    }
}
