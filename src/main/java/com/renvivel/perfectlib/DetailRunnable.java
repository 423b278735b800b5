/*
 * Defers VtoDetail.Loader.load for the captured loader and callback until this runnable is
 * executed, so the load can be scheduled instead of run inline.
 */
package com.renvivel.perfectlib;

public final class DetailRunnable implements Runnable {
  public final VtoDetail.Loader owner;
  public final VtoObject.Callback callback;

  public DetailRunnable(VtoDetail.Loader owner, VtoObject.Callback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  public static Runnable create(VtoDetail.Loader owner, VtoObject.Callback callback) {
    return new DetailRunnable(owner, callback);
  }

  @Override
  public void run() {
    VtoDetail.Loader.load(owner, callback);
  }
}
