package com.renvivel.perfectlib;

/**
 * Saves the captured request to the database on whichever thread later runs this.
 */
public final class ExecuteRequestRunnable implements Runnable {
  public final SkuDataForProtocol request;

  public ExecuteRequestRunnable(SkuDataForProtocol request) {
    this.request = request;
  }

  public static Runnable create(SkuDataForProtocol request) {
    return new ExecuteRequestRunnable(request);
  }

  @Override
  public final void run() {
    SkuDataForProtocol.saveToDb(request);
  }
}
