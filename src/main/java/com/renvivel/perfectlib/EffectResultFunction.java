/*
 * Shared stateless function that converts each EffectSpec.ConfigBuilder into the value returned by
 * MakeupCamInternal.buildConfigFromBuilder.
 */
package com.renvivel.perfectlib;

public final class EffectResultFunction implements io.reactivex.functions.Function {
  public static final EffectResultFunction instance =
      new EffectResultFunction();

  public static io.reactivex.functions.Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object configBuilder) {
    return MakeupCamInternal.buildConfigFromBuilder((MakeupModels.EffectSpec.ConfigBuilder) configBuilder);
  }
}
