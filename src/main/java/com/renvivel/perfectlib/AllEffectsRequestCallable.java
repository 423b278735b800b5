/*
 * Defers PhotoMakeupInternal.buildAllEffectsRequest for the captured owner until call() runs, so
 * the request is built on whichever thread invokes this Callable and its result returned
 * unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class AllEffectsRequestCallable implements Callable {
   public final PhotoMakeupInternal owner;

   public AllEffectsRequestCallable(PhotoMakeupInternal owner) {
      this.owner = owner;
   }

   public static Callable create(PhotoMakeupInternal owner) {
      return new AllEffectsRequestCallable(owner);
   }

   @Override
   public final Object call() throws Exception {
      return PhotoMakeupInternal.buildAllEffectsRequest(this.owner);
   }
}
