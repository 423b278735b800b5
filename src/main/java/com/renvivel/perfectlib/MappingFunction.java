/*
 * Shared stateless function mapping each Products.ContentResponse.Item to the value from
 * ApplyEffectUtility.convertBackgroundData; other types fail the cast.
 */
package com.renvivel.perfectlib;

public final class MappingFunction implements io.reactivex.functions.Function {
  public static final MappingFunction INSTANCE = new MappingFunction();

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return ApplyEffectUtility.convertBackgroundData((Products.ContentResponse.Item) o);
  }
}
