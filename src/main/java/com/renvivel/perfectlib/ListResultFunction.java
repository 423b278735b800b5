/*
 * Shared stateless function converting each incoming List into the result of SkuHandler.toSkuList;
 * non-List items fail the cast.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListResultFunction implements io.reactivex.functions.Function {
  public static final ListResultFunction INSTANCE = new ListResultFunction();

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return SkuHandler.toSkuList((List) o);
  }
}
