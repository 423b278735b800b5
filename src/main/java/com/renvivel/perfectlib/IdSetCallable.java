/*
 * Defers MakeupCamInternal.collectEffectIds over a captured id set and MakeupSessionState until
 * call() runs.
 */
package com.renvivel.perfectlib;

import java.util.Set;
import java.util.concurrent.Callable;
import app.makeup2.MakeupSessionState;

public final class IdSetCallable implements Callable {
   /**
    * Kept by reference, so the task reads the set as it is at call time, including changes made
    * after construction.
    */
   public final Set ids;
   public final MakeupSessionState resolver;

   public IdSetCallable(Set ids, MakeupSessionState resolver) {
      this.ids = ids;
      this.resolver = resolver;
   }

   public static Callable create(Set ids, MakeupSessionState resolver) {
      return new IdSetCallable(ids, resolver);
   }

   @Override
   public final Object call() throws Exception {
      return MakeupCamInternal.collectEffectIds(this.ids, this.resolver);
   }
}
