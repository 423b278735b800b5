package com.renvivel.perfectlib;

public final class ApplierOperator implements eu.k_2 {
  public final EffectHelper applier;
  public final int index;

  public ApplierOperator(EffectHelper applier, int index) {
    this.applier = applier;
    this.index = index;
  }

  public static eu.k_2 create(EffectHelper applier, int index) {
    return new ApplierOperator(applier, index);
  }

  /**
   * Delegates to applyTaskFlow with the captured index, once per upstream it is applied to.
   */
  @Override
  public eu.j_2 a(eu.h_2 upstream) {
    return EffectHelper.applyTaskFlow(this.applier, this.index, upstream);
  }
}
