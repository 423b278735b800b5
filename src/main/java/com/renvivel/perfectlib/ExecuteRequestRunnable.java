/*
 * Runnable that passes the captured SkuSetDownloader to SkuSetDownloader.saveToDb, so the save
 * runs on whatever thread executes it.
 */
package com.renvivel.perfectlib;

public final class ExecuteRequestRunnable implements Runnable {
  public final SkuSetDownloader request;

  public ExecuteRequestRunnable(SkuSetDownloader request) {
    this.request = request;
  }

  public static Runnable create(SkuSetDownloader request) {
    return new ExecuteRequestRunnable(request);
  }

  @Override
  public final void run() {
    SkuSetDownloader.saveToDb(request);
  }
}
