/*
 * Maps each emitted MakeupCamInternal.EffectPlan through MakeupCamInternal.applyTrackingFlow,
 * together with the UsageTracker and MakeupSessionState captured at construction, returning what
 * that flow produces.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import app.makeup2.MakeupSessionState;

public final class ServiceResultApplier implements Function {
   public final MakeupCamInternal.UsageTracker listener;
   public final MakeupSessionState resolver;

   public ServiceResultApplier(MakeupCamInternal.UsageTracker listener, MakeupSessionState resolver) {
      this.listener = listener;
      this.resolver = resolver;
   }

   public static Function create(MakeupCamInternal.UsageTracker listener, MakeupSessionState resolver) {
      return new ServiceResultApplier(listener, resolver);
   }

   @Override
   public final Object apply(Object plan) {
      // Tracker and session state stay the same for every plan; a non-EffectPlan emission throws
      // ClassCastException.
      return MakeupCamInternal.applyTrackingFlow(this.listener, this.resolver, (MakeupCamInternal.EffectPlan) plan);
   }
}
