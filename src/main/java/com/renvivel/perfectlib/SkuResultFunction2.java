/*
 * Shared stateless function mapping each Results.ResultHolder.Result item to the value returned by
 * SkuHandler.processResult.
 */
package com.renvivel.perfectlib;

public final class SkuResultFunction2 implements io.reactivex.functions.Function {
  public static final SkuResultFunction2 INSTANCE = new SkuResultFunction2();

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return SkuHandler.processResult((Results.ResultHolder.Result) o);
  }
}
