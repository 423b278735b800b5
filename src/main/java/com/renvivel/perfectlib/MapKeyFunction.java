/*
 * Looks up the captured key in each emitted Map through ProductCatalog.getMetadataOrThrow and
 * returns that call's result.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class MapKeyFunction implements io.reactivex.functions.Function {
  public final String key;

  public MapKeyFunction(String key) {
    this.key = key;
  }

  public static io.reactivex.functions.Function create(String key) {
    return new MapKeyFunction(key);
  }

  @Override
  public Object apply(Object map) {
    return ProductCatalog.getMetadataOrThrow(key, (Map) map);
  }
}
