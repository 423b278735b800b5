/*
 * Supplies the CreationExtras that a ViewModelProvider uses to build a view model, and works them
 * out again on every call.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

final class CreationExtrasProvider(
  private final val extrasProducer: (() -> CreationExtras)?,
  private final val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
  /**
   * The producer's result is non-nullable, so the owner Lazy is read only when no producer was
   * passed.
   */
  public override fun `invoke`(): CreationExtras {
    // Producer first, then the owner's default extras, then empty extras
    return extrasProducer?.invoke()
      ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
      ?: CreationExtras.Empty
}
}
