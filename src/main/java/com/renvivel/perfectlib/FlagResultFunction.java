/*
 * Function that pairs each incoming Flags.FlagSource with the boolean fixed at construction and
 * returns SkuHandler.applyFlag's result for them.
 */
package com.renvivel.perfectlib;

public final class FlagResultFunction implements io.reactivex.functions.Function {
  public final boolean enabled;

  public FlagResultFunction(boolean enabled) {
    this.enabled = enabled;
  }

  public static io.reactivex.functions.Function create(boolean enabled) {
    return new FlagResultFunction(enabled);
  }

  @Override
  public final Object apply(Object o) {
    return SkuHandler.applyFlag(enabled, (Flags.FlagSource) o);
  }
}
