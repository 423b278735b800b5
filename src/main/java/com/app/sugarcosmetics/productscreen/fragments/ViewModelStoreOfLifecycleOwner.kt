/*
 * Supplies the ViewModelStore of a lazily resolved owner, resolving the owner on the first call.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

final class ViewModelStoreOfLifecycleOwner(
  private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
  public override fun `invoke`(): ViewModelStore = this.owner.value.viewModelStore
}
