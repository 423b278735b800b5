/*
 * Picks the ViewModelProvider.Factory for a view model lookup, trying the store owner first and
 * then the hosting fragment.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

final class DefaultFactoryProvider(
  private val fragment: Fragment,
  private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
  public override fun `invoke`(): ViewModelProvider.Factory {
    // Reading value resolves the Lazy owner on the first call, and later calls reuse that same
    // instance.
    val owner: ViewModelStoreOwner = this.owner.value
    // Prefer the owner's own factory, otherwise use the fragment's
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
      ?: this.fragment.defaultViewModelProviderFactory
}
}
