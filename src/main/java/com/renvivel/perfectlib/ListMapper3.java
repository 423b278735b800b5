package com.renvivel.perfectlib;

import app.makeup2.EffectApplier;
import app.makeup2.MakeupSessionState;

import java.util.List;

public final class ListMapper3 implements iu.e_2 {
  public final EffectApplier source;
  public final MakeupSessionState filter;

  public ListMapper3(EffectApplier source, MakeupSessionState filter) {
    this.source = source;
    this.filter = filter;
  }

  public static iu.e_2 create(EffectApplier source, MakeupSessionState filter) {
    return new ListMapper3(source, filter);
  }

  /**
   * The incoming value must be a List. It is combined with the captured applier and session state.
   */
  @Override
  public Object apply(Object list) {
    return EffectHelper.buildEarringsPlan(this.source, this.filter, (List)list);
  }
}
