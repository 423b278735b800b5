package com.app.sugarcosmetics.productscreen.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ProductFragmentViewModelStoreLambda(val ownerDelegate: Lazy<out ViewModelStoreOwner?>) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * Takes the owner out of ownerDelegate on each call and returns that owner's store.
     */
    override fun invoke(): ViewModelStore {
        val owner = ownerDelegate.value!!
        return owner.viewModelStore
    }
}
