package com.renvivel.perfectlib;

/**
 * Action that takes no input and tells the captured callback that the clear has finished.
 */
public final class ClearRunnable implements Functions.Action2 {
  public final LookHandler.ClearCallback callback;

  public ClearRunnable(LookHandler.ClearCallback callback) {
    this.callback = callback;
  }

  public static Functions.Action2 create(LookHandler.ClearCallback callback) {
    return new ClearRunnable(callback);
  }

  @Override
  public final void run() {
    callback.onCleared();
  }
}
