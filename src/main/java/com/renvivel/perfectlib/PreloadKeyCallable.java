/*
 * Defers ContentPreloader.openAssetReader for the captured key until the callable runs, then
 * returns that call's result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class PreloadKeyCallable implements Callable {
  public final String key;

  public PreloadKeyCallable(String key) {
    this.key = key;
  }

  public static Callable create(String key) {
    return new PreloadKeyCallable(key);
  }

  @Override
  public Object call() {
    return ContentPreloader.openAssetReader(key);
  }
}
