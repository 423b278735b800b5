/*
 * Receives a list of effect infos and passes it, with the captured UsageTracker and
 * MakeupSessionState, to MakeupCamInternal.recordFirstEffect.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class EffectListConsumer implements io.reactivex.functions.Consumer {
  public final MakeupCamInternal.UsageTracker owner;

  /**
   * A session-state object, passed unchanged to recordFirstEffect alongside the tracker.
   */
  public final app.makeup2.MakeupSessionState callback;

  public EffectListConsumer(MakeupCamInternal.UsageTracker owner,
                             app.makeup2.MakeupSessionState callback) {
    this.owner = owner;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(MakeupCamInternal.UsageTracker owner,
                                                  app.makeup2.MakeupSessionState callback) {
    return new EffectListConsumer(owner, callback);
  }

  @Override
  public void accept(Object effectInfos) {
    MakeupCamInternal.recordFirstEffect(owner, callback, (List) effectInfos);
  }
}
