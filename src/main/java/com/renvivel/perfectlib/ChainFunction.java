/*
 * Stateless function, shared through one INSTANCE, that turns an HttpResponse item into the result
 * of ApplyEffectUtility.collectSkuItems.
 */
package com.renvivel.perfectlib;

public final class ChainFunction implements io.reactivex.functions.Function {
  public static final ChainFunction INSTANCE = new ChainFunction();

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return ApplyEffectUtility.collectSkuItems((app.download2.HttpRequestTask.HttpResponse) o);
  }
}
