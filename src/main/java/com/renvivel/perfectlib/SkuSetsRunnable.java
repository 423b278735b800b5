/*
 * When run, passes the captured SkuSetDownloader.SkuResult to SkuHandler.notifySkuSetResult, so
 * that notification waits until the action runs.
 */
package com.renvivel.perfectlib;

public final class SkuSetsRunnable implements io.reactivex.functions.Action {
  public final SkuSetDownloader.SkuResult callback;

  public SkuSetsRunnable(SkuSetDownloader.SkuResult callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Action create(SkuSetDownloader.SkuResult callback)
  {
    return new SkuSetsRunnable(callback);
  }

  @Override
  public void run() {
    SkuHandler.notifySkuSetResult(callback);
  }
}
