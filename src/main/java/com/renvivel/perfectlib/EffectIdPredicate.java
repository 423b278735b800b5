/*
 * A shared, stateless Guava Predicate that keeps an EffectId only when
 * MakeupCamInternal.hasWearingStyle reports true for it.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

public final class EffectIdPredicate implements Predicate {
   public static final EffectIdPredicate INSTANCE = new EffectIdPredicate();

   public static Predicate getInstance() {
      return INSTANCE;
   }

   @Override
   public final boolean apply(Object effectId) {
      return MakeupCamInternal.hasWearingStyle((EffectId) effectId);
   }
}
