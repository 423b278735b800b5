package com.renvivel.perfectlib;

/**
 * Returns empty patterns to the callback when run, for use where there is no detail to load.
 */
public final class CallbackRunnable3 implements Runnable {
  public final VtoObject.Callback callback;

  public CallbackRunnable3(VtoObject.Callback callback) {
    this.callback = callback;
  }

  public static Runnable create(VtoObject.Callback callback) {
    return new CallbackRunnable3(callback);
  }

  @Override
  public final void run() {
    EmptyVtoDetail.returnEmptyPatterns(callback);
  }
}
