package com.renvivel.perfectlib;

/**
 * Matches cached entries against one SKU set item. Inputs must be CachedSkuSets.Entry instances.
 */
public final class ItemMatchPredicate implements com.google.common.base.Predicate
{
  public final SkuSetData.SkuSet.Item skuSet;

  public ItemMatchPredicate(final SkuSetData.SkuSet.Item skuSet)
  {
    this.skuSet = skuSet;
  }

  public static com.google.common.base.Predicate create(final SkuSetData.SkuSet.Item skuSet)
  {
    return new ItemMatchPredicate(skuSet);
  }

  @Override
  public final boolean apply(final Object o)
  {
    return SkuCacheStrategyHelper.isSameSkuSet(skuSet, (CachedSkuSets.Entry) o);
  }
}
