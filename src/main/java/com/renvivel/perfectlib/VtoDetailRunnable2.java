package com.renvivel.perfectlib;

public final class VtoDetailRunnable2 implements Runnable {
  public final VtoObject.Callback callback;

  public VtoDetailRunnable2(final VtoObject.Callback callback) {
    this.callback = callback;
  }

  public static Runnable create(final VtoObject.Callback callback) {
    return new VtoDetailRunnable2(callback);
  }

  @Override
  public final void run() {
    // Hands the captured callback to the detail request handler on each run.
    VtoDetail.DetailRequest.returnEmptyPalettes(this.callback);
  }
}
