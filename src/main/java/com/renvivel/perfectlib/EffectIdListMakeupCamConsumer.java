/*
 * Delivers each emitted list of effect ids to the callback captured at creation, through
 * MakeupCamInternal.notifyEffectIds.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class EffectIdListMakeupCamConsumer implements io.reactivex.functions.Consumer {
  public final VtoApplier.EffectIdCallback callback;

  public EffectIdListMakeupCamConsumer(VtoApplier.EffectIdCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(VtoApplier.EffectIdCallback callback) {
    return new EffectIdListMakeupCamConsumer(callback);
  }

  /**
   * The value must be a List or the cast fails; the same callback receives every emission.
   */
  @Override
  public void accept(Object effectIds) {
    MakeupCamInternal.notifyEffectIds(this.callback, (List)effectIds);
  }
}
