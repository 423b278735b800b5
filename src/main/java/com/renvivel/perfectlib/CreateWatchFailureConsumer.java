/*
 * Rx error consumer that hands each emitted Throwable directly to onFailure of the captured
 * WatchVtoApplier.CreateCallback, with no other handling.
 */
package com.renvivel.perfectlib;

public final class CreateWatchFailureConsumer implements io.reactivex.functions.Consumer {
  public final WatchVtoApplier.CreateCallback callback;

  public CreateWatchFailureConsumer(WatchVtoApplier.CreateCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(WatchVtoApplier.CreateCallback callback) {
    return new CreateWatchFailureConsumer(callback);
  }

  /**
   * Any value that is not a Throwable fails here with ClassCastException.
   */
  @Override
  public void accept(Object error) {
    // Nothing is posted, so onFailure runs on the thread that delivers the error.
    this.callback.onFailure((Throwable)error);
  }
}
