/*
 * Although named a Runnable, this is an RxJava Action: running it calls onCleared on the captured
 * clear callback, with no value passed.
 */
package com.renvivel.perfectlib;

public final class ClearRunnable implements io.reactivex.functions.Action {
  public final LookHandler.ClearCallback callback;

  public ClearRunnable(LookHandler.ClearCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Action create(LookHandler.ClearCallback callback) {
    return new ClearRunnable(callback);
  }

  @Override
  public final void run() {
    callback.onCleared();
  }
}
