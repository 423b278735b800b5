/*
 * Pairs one EffectId, fixed at creation, with each emitted VtoSettingResult through
 * PhotoMakeupInternal.applyProductSkuToEffectId and returns the result.
 */
package com.renvivel.perfectlib;

public final class EffectIdProductSkuMapper implements io.reactivex.functions.Function {
  public final EffectId effectId;

  public EffectIdProductSkuMapper(EffectId effectId) {
    this.effectId = effectId;
  }

  public static io.reactivex.functions.Function create(EffectId effectId) {
    return new EffectIdProductSkuMapper(effectId);
  }

  /**
   * The input must be a mapping.ProductMappingDatabase.VtoSettingResult, else the cast throws
   * ClassCastException.
   */
  @Override
  public Object apply(Object vtoSettingResult) {
    return PhotoMakeupInternal.applyProductSkuToEffectId(effectId, (mapping.ProductMappingDatabase.VtoSettingResult) vtoSettingResult);
  }
}
