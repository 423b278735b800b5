/*
 * Defers AbstractNailVtoApplier.setIntensitiesTask for a captured applier, index and map until
 * call() runs, returning the task's result.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

public final class SetIntensitiesCallable implements Callable {
   public final AbstractNailVtoApplier service;
   public final int index;
   /**
    * Held by reference, so entries added or removed before call() runs are what the task receives.
    */
   public final Map map;

   public SetIntensitiesCallable(AbstractNailVtoApplier service, int index, Map map) {
      this.service = service;
      this.index = index;
      this.map = map;
   }

   public static Callable create(AbstractNailVtoApplier service, int index, Map map) {
      return new SetIntensitiesCallable(service, index, map);
   }

   @Override
   public final Object call() throws Exception {
      return AbstractNailVtoApplier.setIntensitiesTask(this.service, this.index, this.map);
   }
}
