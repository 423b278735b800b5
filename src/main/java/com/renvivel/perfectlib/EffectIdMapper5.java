/*
 * RxJava Function that maps each emitted EffectId through
 * MakeupCamInternal.buildEffectPlanWithIds, along with the effect applier, session state, index
 * and limit fixed at construction; an item that is not an EffectId fails with ClassCastException.
 */
package com.renvivel.perfectlib;

import app.makeup2.EffectApplier;
import app.makeup2.MakeupSessionState;

public final class EffectIdMapper5 implements io.reactivex.functions.Function {
  public final EffectApplier source;
  public final MakeupSessionState filter;
  public final int index;
  public final int limit;

  public EffectIdMapper5(
      EffectApplier source, MakeupSessionState filter, int index, int limit) {
    this.source = source;
    this.filter = filter;
    this.index = index;
    this.limit = limit;
  }

  public static io.reactivex.functions.Function create(EffectApplier source, MakeupSessionState filter, int index, int limit) {
    return new EffectIdMapper5(source, filter, index, limit);
  }

  @Override
  public Object apply(Object effectId) {
    return MakeupCamInternal.buildEffectPlanWithIds(this.source, this.filter, this.index, this.limit, (EffectId)effectId);
  }
}
