/*
 * RxJava Predicate that filters GUID strings. Each string is tested by SkuHandler.filterGuid
 * against the ConcurrentHashMap, Map and Collection fixed at construction.
 */
package com.renvivel.perfectlib;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SkuPredicate implements io.reactivex.functions.Predicate
{
  /**
   * All three collections are held by reference, so filterGuid sees whatever they contain when
   * test runs, not a snapshot taken at construction.
   */
  public final ConcurrentHashMap concurrentMap;

  public final Map map;

  public final Collection guids;

  public SkuPredicate(final ConcurrentHashMap concurrentMap, final Map map, final Collection guids)
  {
    this.concurrentMap = concurrentMap;
    this.map = map;
    this.guids = guids;
  }

  public static io.reactivex.functions.Predicate create(final ConcurrentHashMap concurrentMap, final Map map, final Collection guids)
  {
    return new SkuPredicate(concurrentMap, map, guids);
  }

  @Override
  public final boolean test(Object o_)
  {
    return SkuHandler.filterGuid(concurrentMap, map, guids, (String) o_);
  }
}
