package com.renvivel.perfectlib;

import java.util.Map;

/**
 * Two-argument consumer. The first argument must be a Map and the second a ProductInfo, and both
 * go to SkuHandler.putProductInfo.
 */
public final class ProductInfoConsumer implements iu.b_2
{
  public static final ProductInfoConsumer INSTANCE = new ProductInfoConsumer();

  /**
   * Returns a {@link iu.b_2} that represents ProductInfoConsumer.{@link #accept}.
   */
  public static iu.b_2 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final void accept(final Object o_, final Object o)
  {
    SkuHandler.putProductInfo((Map) o_, (ProductInfo) o);
  }
}
