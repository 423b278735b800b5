/*
 * Shared stateless function that maps each android.util.Pair item to the value returned by
 * SkuHandler.mapPair.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairFunction2 implements io.reactivex.functions.Function {
  public static final PairFunction2 INSTANCE = new PairFunction2();

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return SkuHandler.mapPair((Pair) o);
  }
}
