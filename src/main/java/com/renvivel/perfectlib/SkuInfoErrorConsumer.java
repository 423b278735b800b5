/*
 * Routes an error emission, cast to Throwable, with the captured GetSkuInfosWithGuidsCallback to
 * SkuHandler.onSkuInfosError, so the handler receives both the callback and the failure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class SkuInfoErrorConsumer implements Consumer {
   public final SkuHandler.GetSkuInfosWithGuidsCallback callback;

   public SkuInfoErrorConsumer(SkuHandler.GetSkuInfosWithGuidsCallback callback) {
      this.callback = callback;
   }

   public static Consumer create(SkuHandler.GetSkuInfosWithGuidsCallback callback) {
      return new SkuInfoErrorConsumer(callback);
   }

   @Override
   public final void accept(Object error) {
      SkuHandler.onSkuInfosError(this.callback, (Throwable) error);
   }
}
