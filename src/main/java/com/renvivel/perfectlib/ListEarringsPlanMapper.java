/*
 * RxJava Function that passes each emitted list, with the stored effect applier and session state,
 * to MakeupCamInternal.buildEarringsPlan and emits what it returns.
 */
package com.renvivel.perfectlib;

import app.makeup2.EffectApplier;
import app.makeup2.MakeupSessionState;

import java.util.List;

public final class ListEarringsPlanMapper implements io.reactivex.functions.Function {
  public final EffectApplier source;
  public final MakeupSessionState filter;

  public ListEarringsPlanMapper(EffectApplier source, MakeupSessionState filter) {
    this.source = source;
    this.filter = filter;
  }

  public static io.reactivex.functions.Function create(EffectApplier source, MakeupSessionState filter) {
    return new ListEarringsPlanMapper(source, filter);
  }

  @Override
  public Object apply(Object list) {
    return MakeupCamInternal.buildEarringsPlan(this.source, this.filter, (List)list);
  }
}
