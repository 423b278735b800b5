package com.renvivel.perfectlib;

import common.ElementPredicate;

public final class EffectIdPredicate implements ElementPredicate {
   public static final EffectIdPredicate INSTANCE = new EffectIdPredicate();

   public static ElementPredicate getInstance() {
      return INSTANCE;
   }

   @Override
   public final boolean apply(Object effectId) {
      // Input must be an EffectId; the test is whether it has a wearing style.
      return MakeupCamInternal.hasWearingStyle((EffectId) effectId);
   }
}
