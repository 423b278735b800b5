/*
 * A shared BiFunction whose result is MakeupCamInternal.copyConfig applied to its first argument,
 * which must be an EffectApplier.Feature2.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.BiFunction;
import app.makeup2.EffectApplier;

public final class ReducerCombiner implements BiFunction {
   public static final ReducerCombiner INSTANCE = new ReducerCombiner();

   public static BiFunction getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object feature, Object effectId) {
      return MakeupCamInternal.copyConfig((EffectApplier.Feature2) feature);
   }
}
