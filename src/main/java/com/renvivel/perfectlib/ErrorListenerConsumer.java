/*
 * Reports an apply error by handing the owner applier, the captured BitmapCallback and the error,
 * cast to Throwable, to AbstractEffectApplier.onApplyEffectIdsError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class ErrorListenerConsumer implements Consumer {
   /**
    * Passed along so the static handler has the applier instance as well as the listener.
    */
   public final AbstractEffectApplier owner;
   public final AbstractEffectApplier.BitmapCallback listener;

   public ErrorListenerConsumer(AbstractEffectApplier owner, AbstractEffectApplier.BitmapCallback listener) {
      this.owner = owner;
      this.listener = listener;
   }

   public static Consumer create(AbstractEffectApplier owner, AbstractEffectApplier.BitmapCallback listener) {
      return new ErrorListenerConsumer(owner, listener);
   }

   @Override
   public final void accept(Object error) {
      AbstractEffectApplier.onApplyEffectIdsError(this.owner, this.listener, (Throwable) error);
   }
}
