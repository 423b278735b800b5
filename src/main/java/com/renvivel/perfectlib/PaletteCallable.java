/*
 * Callable that defers VtoPalette.PaletteProcessor.queryPatterns on the captured processor until
 * call() runs; each call queries again rather than reusing an earlier result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class PaletteCallable implements Callable {
  public final VtoPalette.PaletteProcessor palette;

  public PaletteCallable(VtoPalette.PaletteProcessor palette) {
    this.palette = palette;
  }

  public static Callable create(VtoPalette.PaletteProcessor palette) {
    return new PaletteCallable(palette);
  }

  @Override
  public final Object call() {
    return VtoPalette.PaletteProcessor.queryPatterns(palette);
  }
}
