/*
 * Function that resolves each incoming String through SkuHandler.resolveSku, using the handler and
 * cache captured at creation as the first two arguments.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class SkuStringFunction implements io.reactivex.functions.Function {
  public final SkuHandler handler;
  public final InternalCache context;

  public SkuStringFunction(SkuHandler handler, InternalCache context) {
    this.handler = handler;
    this.context = context;
  }

  public static io.reactivex.functions.Function create(SkuHandler handler, InternalCache context) {
    return new SkuStringFunction(handler, context);
  }

  @Override
  public final Object apply(Object o) {
    return SkuHandler.resolveSku(handler, context, (String) o);
  }
}
