/*
 * Function that ignores its input and returns SkuCacheStrategyHelper.passThroughSku for the
 * captured sku, so every item maps from the same sku.
 */
package com.renvivel.perfectlib;

public final class VtoListFunction implements io.reactivex.functions.Function {
  public final sku.Sku session;

  public VtoListFunction(sku.Sku session) {
    this.session = session;
  }

  public static io.reactivex.functions.Function create(sku.Sku session) {
    return new VtoListFunction(session);
  }

  @Override
  public final Object apply(Object o) {
    return SkuCacheStrategyHelper.passThroughSku(session);
  }
}
