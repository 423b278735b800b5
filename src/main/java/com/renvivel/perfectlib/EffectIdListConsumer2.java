package com.renvivel.perfectlib;

import java.util.List;

public final class EffectIdListConsumer2 implements iu.d_2 {
  public final VtoApplier.EffectIdCallback callback;

  public EffectIdListConsumer2(VtoApplier.EffectIdCallback callback) {
    this.callback = callback;
  }

  public static iu.d_2 create(VtoApplier.EffectIdCallback callback) {
    return new EffectIdListConsumer2(callback);
  }

  /**
   * The incoming value must be a List; it is passed to notifyEffectIds unchanged.
   */
  @Override
  public void accept(Object effectIds) {
    EffectHelper.notifyEffectIds(this.callback, (List)effectIds);
  }
}
