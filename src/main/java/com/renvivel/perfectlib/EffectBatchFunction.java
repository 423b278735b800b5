/*
 * When an effect-ID collection arrives, passes it, together with the owner, index, flag, item
 * list, from/to range and hint callback captured at construction, to
 * MakeupCamInternal.buildIterableFlow, and returns whatever that call builds. The fields are
 * final, so one instance always passes the same references and values.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class EffectBatchFunction implements io.reactivex.functions.Function {
  public final MakeupCamInternal owner;
  public final int index;
  public final boolean enabled;
  public final List items;
  public final int from;
  public final int to;
  public final VtoApplier.FunStickerActionHintCallback callback;

  public EffectBatchFunction(MakeupCamInternal owner, int index, boolean enabled, List items, int from
      , int to, VtoApplier.FunStickerActionHintCallback callback) {
    this.owner = owner;
    this.index = index;
    this.enabled = enabled;
    this.items = items;
    this.from = from;
    this.to = to;
    this.callback = callback;
  }

  public static io.reactivex.functions.Function create(MakeupCamInternal owner
      , int index, boolean enabled, List items, int from, int to,
      VtoApplier.FunStickerActionHintCallback callback) {
    return new EffectBatchFunction(owner, index, enabled, items, from, to, callback);
  }

  @Override
  public Object apply(Object effectIds) {
    // The input is cast to Iterable, so any collection type is accepted, but a non-iterable input
    // throws ClassCastException.
    return MakeupCamInternal.buildIterableFlow(owner, index, enabled, items, from, to, callback, (Iterable) effectIds);
  }
}
