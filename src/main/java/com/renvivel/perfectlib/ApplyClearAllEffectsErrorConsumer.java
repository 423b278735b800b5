/*
 * Hands a failed clear-all-effects throwable, with the callback captured at construction, to
 * PhotoMakeupInternal.onClearAllEffectsError.
 */
package com.renvivel.perfectlib;

public final class ApplyClearAllEffectsErrorConsumer implements io.reactivex.functions.Consumer {
  public final VtoApplier.ApplyCallback callback;

  public ApplyClearAllEffectsErrorConsumer(VtoApplier.ApplyCallback callback) {
    this.callback = callback;
  }

  /**
   * Returns a new instance on each call, so each error path keeps its own callback.
   */
  public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback callback) {
    return new ApplyClearAllEffectsErrorConsumer(callback);
  }

  @Override
  public void accept(Object throwable) {
    PhotoMakeupInternal.onClearAllEffectsError(callback, (Throwable) throwable);
  }
}
