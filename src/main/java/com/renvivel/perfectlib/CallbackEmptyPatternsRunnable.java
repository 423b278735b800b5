/*
 * Runnable that, when executed, has EmptyVtoDetail.returnEmptyPatterns answer the VtoObject
 * callback fixed at creation.
 */
package com.renvivel.perfectlib;

public final class CallbackEmptyPatternsRunnable implements Runnable {
  public final VtoObject.Callback callback;

  public CallbackEmptyPatternsRunnable(VtoObject.Callback callback) {
    this.callback = callback;
  }

  public static Runnable create(VtoObject.Callback callback) {
    return new CallbackEmptyPatternsRunnable(callback);
  }

  @Override
  public final void run() {
    EmptyVtoDetail.returnEmptyPatterns(callback);
  }
}
