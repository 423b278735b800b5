/*
 * Captures an owner, an int index and an ApplyEffectIdsInfo request, then hands all three to
 * PhotoMakeupInternal.reapplyEffects when call() runs, returning whatever that produces.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ApplyEffectIdsCallable implements Callable {
   public final PhotoMakeupInternal owner;
   /**
    * Passed through unchanged; this class does no range check on it.
    */
   public final int index;
   public final PhotoMakeupInternal.ApplyEffectIdsInfo request;

   public ApplyEffectIdsCallable(PhotoMakeupInternal owner, int index, PhotoMakeupInternal.ApplyEffectIdsInfo request) {
      this.owner = owner;
      this.index = index;
      this.request = request;
   }

   public static Callable create(PhotoMakeupInternal owner, int index, PhotoMakeupInternal.ApplyEffectIdsInfo request) {
      return new ApplyEffectIdsCallable(owner, index, request);
   }

   @Override
   public final Object call() throws Exception {
      return PhotoMakeupInternal.reapplyEffects(this.owner, this.index, this.request);
   }
}
