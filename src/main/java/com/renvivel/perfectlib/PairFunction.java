/*
 * Shared stateless function that converts an android.util.Pair into the value produced by
 * MakeupCamInternal.toEarringsEffectId.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairFunction implements io.reactivex.functions.Function {
  public static final PairFunction instance = new PairFunction();

  public static io.reactivex.functions.Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object pair) {
    return MakeupCamInternal.toEarringsEffectId((Pair) pair);
  }
}
