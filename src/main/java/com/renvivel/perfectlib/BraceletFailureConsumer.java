/*
 * Error consumer that forwards a received Throwable straight to the captured bracelet create
 * callback's onFailure, with no wrapping or logging.
 */
package com.renvivel.perfectlib;

public final class BraceletFailureConsumer implements io.reactivex.functions.Consumer {
  public final BraceletVtoApplier.CreateCallback callback;

  public BraceletFailureConsumer(BraceletVtoApplier.CreateCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(BraceletVtoApplier.CreateCallback callback) {
    return new BraceletFailureConsumer(callback);
  }

  @Override
  public final void accept(Object o) {
    callback.onFailure((Throwable) o);
  }
}
