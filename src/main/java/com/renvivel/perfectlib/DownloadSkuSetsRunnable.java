/*
 * Runnable that captures a DownloadSkuSetsCallback and, when run, hands it to
 * SkuHandler.notifyDownloadSkuSets, so that notification can be scheduled as a task.
 */
package com.renvivel.perfectlib;

public final class DownloadSkuSetsRunnable implements Runnable {
  public final SkuHandler.DownloadSkuSetsCallback callback;

  public DownloadSkuSetsRunnable(final SkuHandler.DownloadSkuSetsCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(final SkuHandler.DownloadSkuSetsCallback callback) {
    return new DownloadSkuSetsRunnable(callback);
  }

  @Override
  public final void run() {
    SkuHandler.notifyDownloadSkuSets(this.callback);
  }
}
