/*
 * Takes a list of config builders and returns MakeupCamInternal.applyConfigFlow's result for that
 * list, using the owner, index and EffectConfig fixed at construction.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class EffectConfigFunction implements
    io.reactivex.functions.Function {
  public final MakeupCamInternal owner;
  public final int index;
  public final EffectConfig config;

  public EffectConfigFunction(MakeupCamInternal owner, int index, EffectConfig config) {
    this.owner = owner;
    this.index = index;
    this.config = config;
  }

  public static io.reactivex.functions.Function create(MakeupCamInternal owner,
                                                                        int index,
                                                                        EffectConfig config) {
    return new EffectConfigFunction(owner, index, config);
  }

  @Override
  public Object apply(Object configBuilders) {
    // The cast to a raw List does not check element types; a wrong element type fails only where
    // applyConfigFlow reads it.
    return MakeupCamInternal.applyConfigFlow(owner, index, config, (List) configBuilders);
  }
}
