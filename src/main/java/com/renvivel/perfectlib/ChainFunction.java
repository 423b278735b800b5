package com.renvivel.perfectlib;

/**
 * Stateless mapper that collects sku items from an HTTP response.
 */
public final class ChainFunction implements Functions.Function {
  public static final ChainFunction INSTANCE = new ChainFunction();

  public static Functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return ApplyEffectUtility.collectSkuItems((Downloads.HttpRequestTask.HttpResponse) o);
  }
}
