/*
 * Shared stateless BiFunction combining two Map items, in argument order, into the result of
 * SkuHandler.mergeMaps.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class MapMergeFunction implements io.reactivex.functions.BiFunction {
  public static final MapMergeFunction INSTANCE = new MapMergeFunction();

  public static io.reactivex.functions.BiFunction instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o, Object o2) {
    return SkuHandler.mergeMaps((Map) o, (Map) o2);
  }
}
