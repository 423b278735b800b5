/*
 * Stateless RxJava BiConsumer, shared through INSTANCE, that hands a Map and a ProductInfo to
 * SkuHandler.putProductInfo.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class ProductInfoConsumer implements io.reactivex.functions.BiConsumer
{
  public static final ProductInfoConsumer INSTANCE = new ProductInfoConsumer();

  /**
   * Returns a {@link io.reactivex.functions.BiConsumer} that represents ProductInfoConsumer.{@link #accept}.
   */
  public static io.reactivex.functions.BiConsumer getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final void accept(final Object o_, final Object o)
  {
    // The order of the arguments, container first and item second, matches the collector shape of
    // RxJava's collect operator.
    SkuHandler.putProductInfo((Map) o_, (ProductInfo) o);
  }
}
