/*
 * Error Consumer that routes a stream's Throwable to PhotoMakeupInternal.onGetEffectIdsError,
 * along with the EffectIdCallback captured at construction.
 */
package com.renvivel.perfectlib;

public final class EffectIdErrorConsumer implements io.reactivex.functions.Consumer {
   public final VtoApplier.EffectIdCallback callback;

   public EffectIdErrorConsumer(VtoApplier.EffectIdCallback callback) {
      this.callback = callback;
   }

   public static io.reactivex.functions.Consumer create(VtoApplier.EffectIdCallback callback) {
      return new EffectIdErrorConsumer(callback);
   }

   @Override
   public final void accept(Object throwable) {
      // A value that is not a Throwable throws ClassCastException at this cast.
      PhotoMakeupInternal.onGetEffectIdsError(this.callback, (Throwable)throwable);
   }
}
