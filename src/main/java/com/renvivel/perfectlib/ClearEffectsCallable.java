/*
 * Defers AbstractNailVtoApplier.clearEffectsTask for a captured applier, index and set of ids
 * until call() runs; the Callable returns the task's result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.Set;
import java.util.concurrent.Callable;

public final class ClearEffectsCallable implements Callable {
   public final AbstractNailVtoApplier service;
   public final int index;
   /**
    * Held by reference, so changes made to the set before call() runs are seen by the task.
    */
   public final Set ids;

   public ClearEffectsCallable(AbstractNailVtoApplier service, int index, Set ids) {
      this.service = service;
      this.index = index;
      this.ids = ids;
   }

   public static Callable create(AbstractNailVtoApplier service, int index, Set ids) {
      return new ClearEffectsCallable(service, index, ids);
   }

   @Override
   public final Object call() throws Exception {
      return AbstractNailVtoApplier.clearEffectsTask(this.service, this.index, this.ids);
   }
}
