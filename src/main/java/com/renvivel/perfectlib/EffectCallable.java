/*
 * Defers SkuHandler.getSkuForEffect for the captured PerfectEffect until call() runs, so the
 * lookup happens on whatever thread executes the Callable.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class EffectCallable implements Callable {
   public final PerfectEffect effect;

   public EffectCallable(PerfectEffect effect) {
      this.effect = effect;
   }

   public static Callable create(PerfectEffect effect) {
      return new EffectCallable(effect);
   }

   @Override
   public final Object call() throws Exception {
      return SkuHandler.getSkuForEffect(this.effect);
   }
}
