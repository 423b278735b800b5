package com.renvivel.perfectlib;

/**
 * Applies the flag fixed when this was created to every Flags.FlagSource that arrives.
 */
public final class FlagResultFunction implements Functions.Function {
  public final boolean enabled;

  public FlagResultFunction(boolean enabled) {
    this.enabled = enabled;
  }

  public static Functions.Function create(boolean enabled) {
    return new FlagResultFunction(enabled);
  }

  @Override
  public final Object apply(Object o) {
    return SkuHandler.applyFlag(enabled, (Flags.FlagSource) o);
  }
}
