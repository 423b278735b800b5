/*
 * Callable that defers ProductMappingUtility.getMappedSkuId. It calls it with the two strings
 * fixed at construction, first then second, and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class StringPairCallable implements Callable
{
  public final String first;

  public final String second;

  public StringPairCallable(
    final String first,
    final String second
  )
  {
    this.first = first;
    this.second = second;
  }

  public static Callable create(final String first, final String second)
  {
    return new StringPairCallable(first, second);
  }

  @Override
  public final Object call()
  {
    return ProductMappingUtility.getMappedSkuId(first, second);
  }
}
