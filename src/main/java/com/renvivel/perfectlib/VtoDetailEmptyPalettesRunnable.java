/*
 * Runnable that captures a VtoObject.Callback and, when run, passes it to
 * VtoDetail.DetailRequest.returnEmptyPalettes, so that reply can be scheduled as a task.
 */
package com.renvivel.perfectlib;

public final class VtoDetailEmptyPalettesRunnable implements Runnable {
  public final VtoObject.Callback callback;

  public VtoDetailEmptyPalettesRunnable(final VtoObject.Callback callback) {
    this.callback = callback;
  }

  public static Runnable create(final VtoObject.Callback callback) {
    return new VtoDetailEmptyPalettesRunnable(callback);
  }

  @Override
  public final void run() {
    VtoDetail.DetailRequest.returnEmptyPalettes(this.callback);
  }
}
