/*
 * Casts each emitted item to an EffectSpec.AnyOfFeature and passes it, with the captured owner, to
 * PhotoMakeupInternal.applyEffectSpec, returning that call's result downstream.
 */
package com.renvivel.perfectlib;

public final class ApplyResultFunction implements io.reactivex.functions.Function {
  public final PhotoMakeupInternal owner;

  public ApplyResultFunction(PhotoMakeupInternal owner) {
    this.owner = owner;
  }

  public static io.reactivex.functions.Function create(PhotoMakeupInternal owner) {
    return new ApplyResultFunction(owner);
  }

  @Override
  public Object apply(Object anyOfFeature) {
    return PhotoMakeupInternal.applyEffectSpec(owner, (MakeupModels.EffectSpec.AnyOfFeature) anyOfFeature);
  }
}
