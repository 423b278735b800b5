/*
 * Calls cancel on the stored Cancelable when run, so a cancellation can be posted to an executor
 * or handler.
 */
package com.renvivel.perfectlib;

public final class CancelRunnable2 implements Runnable {
  public final Cancelable cancelable;

  public CancelRunnable2(Cancelable cancelable) {
    this.cancelable = cancelable;
  }

  public static Runnable create(Cancelable cancelable) {
    return new CancelRunnable2(cancelable);
  }

  @Override
  public void run() {
    this.cancelable.cancel();
  }
}
