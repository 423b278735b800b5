/*
 * Guava Predicate that matches app.skuset.SkuSet items against one captured ResultHolder.SkuSet.
 * Equality is decided by SkuCacheStrategyHelper.isSameSkuSet, with the captured set as the first
 * argument.
 */
package com.renvivel.perfectlib;

public final class ItemMatchPredicate implements com.google.common.base.Predicate
{
  public final app.skuset.ResultHolder.SkuSet skuSet;

  public ItemMatchPredicate(final app.skuset.ResultHolder.SkuSet skuSet)
  {
    this.skuSet = skuSet;
  }

  public static com.google.common.base.Predicate create(final app.skuset.ResultHolder.SkuSet skuSet)
  {
    return new ItemMatchPredicate(skuSet);
  }

  @Override
  public final boolean apply(final Object o)
  {
    // Input is cast to app.skuset.SkuSet, a different type from the captured ResultHolder.SkuSet;
    // other types fail with ClassCastException.
    return SkuCacheStrategyHelper.isSameSkuSet(skuSet, (app.skuset.SkuSet) o);
  }
}
