package com.renvivel.perfectlib;

public final class ApplyResultFunction implements RxFunctions.Function {
  public final PhotoMakeupInternal owner;

  public ApplyResultFunction(PhotoMakeupInternal owner) {
    this.owner = owner;
  }

  public static RxFunctions.Function create(PhotoMakeupInternal owner) {
    return new ApplyResultFunction(owner);
  }

  /**
   * Each emitted feature is applied against the owner captured at construction; non-AnyOfFeature
   * input throws ClassCastException.
   */
  @Override
  public Object apply(Object anyOfFeature) {
    return PhotoMakeupInternal.applyEffectSpec(owner, (MakeupModels.EffectSpec.AnyOfFeature) anyOfFeature);
  }
}
