/*
 * Consumer that reports success for the captured apply callback through
 * MakeupCamInternal.notifySkusSucceeded each time it receives an item.
 */
package com.renvivel.perfectlib;

public final class ApplyCompleteConsumer implements io.reactivex.functions.Consumer {
  public final VtoApplier.ApplyCallback callback;

  public ApplyCompleteConsumer(VtoApplier.ApplyCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback callback) {
    return new ApplyCompleteConsumer(callback);
  }

  @Override
  public final void accept(Object o) {
    MakeupCamInternal.notifySkusSucceeded(callback);
  }
}
