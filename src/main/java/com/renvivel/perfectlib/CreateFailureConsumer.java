/*
 * Routes an error emission to the captured CreateCallback's onFailure, casting it to Throwable
 * first; a non-Throwable value would throw ClassCastException before the callback runs.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class CreateFailureConsumer implements Consumer {
   public final VtoApplier.CreateCallback callback;

   public CreateFailureConsumer(VtoApplier.CreateCallback callback) {
      this.callback = callback;
   }

   public static Consumer create(VtoApplier.CreateCallback callback) {
      return new CreateFailureConsumer(callback);
   }

   @Override
   public final void accept(Object error) {
      this.callback.onFailure((Throwable) error);
   }
}
