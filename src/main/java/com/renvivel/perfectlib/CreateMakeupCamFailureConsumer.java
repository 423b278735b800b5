/*
 * Rx error consumer that reports a failed MakeupCam creation by passing the emitted Throwable
 * straight to the captured CreateCallback2's onFailure.
 */
package com.renvivel.perfectlib;

public final class CreateMakeupCamFailureConsumer implements io.reactivex.functions.Consumer {
  public final MakeupCam.CreateCallback2 callback;

  public CreateMakeupCamFailureConsumer(MakeupCam.CreateCallback2 callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(MakeupCam.CreateCallback2 callback) {
    return new CreateMakeupCamFailureConsumer(callback);
  }

  /**
   * Any value that is not a Throwable fails here with ClassCastException.
   */
  @Override
  public void accept(Object error) {
    // Nothing is posted, so onFailure runs on whichever thread delivers the error; a null callback
    // throws NullPointerException.
    this.callback.onFailure((Throwable)error);
  }
}
