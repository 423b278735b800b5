/*
 * RxJava function bound to a SkuHandler and a flag. It casts each input to an Android Pair and
 * returns SkuHandler.mapSkuPair for the handler, flag and pair; an input that is not a Pair throws
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class SkuPairMapper implements io.reactivex.functions.Function {
  public final SkuHandler handler;
  public final boolean flag;

  public SkuPairMapper(final SkuHandler handler,
      final boolean flag) {
    this.handler = handler;
    this.flag = flag;
  }

  public static io.reactivex.functions.Function create(final SkuHandler handler,
      final boolean flag) {
    return new SkuPairMapper(handler, flag);
  }

  @Override
  public final Object apply(final Object pair) {
    return SkuHandler.mapSkuPair(this.handler, this.flag, (Pair) pair);
  }
}
