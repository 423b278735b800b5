package com.renvivel.perfectlib;

public final class SkuSetsRunnable implements RxFunctions.Action2 {
  public final SkuSetDownloader.SkuResult callback;

  public SkuSetsRunnable(SkuSetDownloader.SkuResult callback) {
    this.callback = callback;
  }

  public static RxFunctions.Action2 create(SkuSetDownloader.SkuResult callback)
  {
    return new SkuSetsRunnable(callback);
  }

  /**
   * Takes no input; each run notifies the same captured callback.
   */
  @Override
  public void run() {
    SkuHandler.notifySkuSetResult(callback);
  }
}
