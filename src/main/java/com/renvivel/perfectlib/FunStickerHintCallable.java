/*
 * Defers MakeupCamInternal.clearFunStickerFlow for a captured service and
 * FunStickerActionHintCallback until call() runs, returning its result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class FunStickerHintCallable implements Callable {
   public final MakeupCamInternal service;
   public final VtoApplier.FunStickerActionHintCallback callback;

   public FunStickerHintCallable(MakeupCamInternal service, VtoApplier.FunStickerActionHintCallback callback) {
      this.service = service;
      this.callback = callback;
   }

   public static Callable create(MakeupCamInternal service, VtoApplier.FunStickerActionHintCallback callback) {
      return new FunStickerHintCallable(service, callback);
   }

   /**
    * Both captured references are passed as they were at construction; calling this more than once
    * repeats the flow each time.
    */
   @Override
   public final Object call() throws Exception {
      return MakeupCamInternal.clearFunStickerFlow(this.service, this.callback);
   }
}
