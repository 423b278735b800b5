/*
 * Holds off calling VtoPattern.PaletteMajor.loadSkus with the stored pattern, id set and
 * product-check flag until call runs, so the load can go through Single.fromCallable or onto
 * another thread.
 */
package com.renvivel.perfectlib;

import java.util.Set;
import java.util.concurrent.Callable;

public final class VtoPatternCallable implements Callable {
  public final VtoPattern.PaletteMajor pattern;
  public final Set lipIds;
  public final boolean shouldCheckProduct;

  public VtoPatternCallable(
      VtoPattern.PaletteMajor pattern, Set lipIds, boolean shouldCheckProduct) {
    this.pattern = pattern;
    this.lipIds = lipIds;
    this.shouldCheckProduct = shouldCheckProduct;
  }

  public static Callable create(VtoPattern.PaletteMajor pattern, Set lipIds, boolean shouldCheckProduct) {
    return new VtoPatternCallable(pattern, lipIds, shouldCheckProduct);
  }

  @Override
  public Object call() {
    return VtoPattern.PaletteMajor.loadSkus(this.pattern, this.lipIds, this.shouldCheckProduct);
  }
}
