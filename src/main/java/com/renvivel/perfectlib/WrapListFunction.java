/*
 * Shared stateless function that passes each incoming List to ProductMappingUtility.fillEffectIds
 * and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class WrapListFunction implements io.reactivex.functions.Function {
  public static final WrapListFunction INSTANCE = new WrapListFunction();

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return ProductMappingUtility.fillEffectIds((List) o);
  }
}
