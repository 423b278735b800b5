/*
 * Filter predicate over SKU IDs; SkuHandler.filterSku decides each case, given the SKU map, SKU
 * sets, callback, pending counter and total captured at construction. The map, sets and counter
 * are held by reference, so every test call on one instance works against the same objects.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuFilterPredicate implements io.reactivex.functions.Predicate {
  public final ConcurrentHashMap skuMap;
  public final Map skuSets;
  public final SkuHandler.DownloadSkuSetsCallback callback;
  /**
   * This shared AtomicInteger is passed by reference to each filterSku call.
   */
  public final AtomicInteger pendingCount;
  public final int total;

  public SkuFilterPredicate(
      ConcurrentHashMap skuMap,
      Map skuSets,
      SkuHandler.DownloadSkuSetsCallback callback,
      AtomicInteger
          pendingCount,
      int total) {
    this.skuMap = skuMap;
    this.skuSets = skuSets;
    this.callback = callback;
    this.pendingCount = pendingCount;
    this.total = total;
  }

  public static io.reactivex.functions.Predicate create(
      ConcurrentHashMap skuMap,
      Map skuSets,
      SkuHandler.DownloadSkuSetsCallback callback,
      AtomicInteger pendingCount, int total) {
    return new SkuFilterPredicate(skuMap, skuSets, callback, pendingCount, total);
  }

  @Override
  public boolean test(Object skuId) {
    return SkuHandler.filterSku(skuMap, skuSets, callback, pendingCount, total, (String) skuId);
  }
}
