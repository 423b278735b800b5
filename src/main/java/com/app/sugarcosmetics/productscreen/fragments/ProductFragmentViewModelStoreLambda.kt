package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.e0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ProductFragmentViewModelStoreLambda(val ownerDelegate: Lazy<out ViewModelStoreOwner?>) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * Takes the owner out of ownerDelegate through e0_2.a on each call and returns that owner's
     * store.
     */
    override fun invoke(): ViewModelStore {
        val owner = e0_2.a(ownerDelegate)
        return owner.viewModelStore
    }
}
