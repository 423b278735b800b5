/*
 * Applies the boolean flag fixed at construction to each SkuResponses.SkuEntry through
 * SkuHandler.applySkuFlag and returns that call's result.
 */
package com.renvivel.perfectlib;

public final class SkuFlagFunction implements io.reactivex.functions.Function {
  public final boolean flag;

  public SkuFlagFunction(boolean flag) {
    this.flag = flag;
  }

  public static io.reactivex.functions.Function create(boolean flag) {
    return new SkuFlagFunction(flag);
  }

  @Override
  public Object apply(Object skuEntry) {
    return SkuHandler.applySkuFlag(flag, (SkuResponses.SkuEntry) skuEntry);
  }
}
