/*
 * Turns an untyped producer into a ViewModelStoreOwner supplier, casting the producer's result on
 * every call.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.lifecycle.ViewModelStoreOwner

final class OwnerProvider(
  private final val ownerProducer: Function0<*>
) : () -> ViewModelStoreOwner {
  public override fun `invoke`(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
