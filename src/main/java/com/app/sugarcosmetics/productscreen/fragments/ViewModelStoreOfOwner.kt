/*
 * Returns the view model store of the Lazy owner, which is resolved once and then reused.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

final class ViewModelStoreOfOwner(
  private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
  public override fun `invoke`(): ViewModelStore = this.owner.value.viewModelStore
}
