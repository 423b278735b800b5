package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairFunction implements RxFunctions.Function {
  public static final PairFunction instance = new PairFunction();

  public static RxFunctions.Function getInstance() {
    return instance;
  }

  /**
   * Input must be an android.util.Pair; it becomes one earrings effect ID.
   */
  @Override
  public Object apply(Object pair) {
    return EffectHelper.toEarringsEffectId((Pair) pair);
  }
}
