/*
 * Error consumer that forwards each received Throwable with the captured get-list callback to
 * NailLookHandler.notifyGetListFailure; non-Throwable items fail the cast.
 */
package com.renvivel.perfectlib;

public final class NailListErrorConsumer implements io.reactivex.functions.Consumer {
  public final LookHandler.GetListCallback callback;

  public NailListErrorConsumer(LookHandler.GetListCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(LookHandler.GetListCallback callback) {
    return new NailListErrorConsumer(callback);
  }

  @Override
  public final void accept(Object o) {
    NailLookHandler.notifyGetListFailure(callback, (Throwable) o);
  }
}
