package com.renvivel.perfectlib;

public final class CreateFailureConsumer3 implements iu.d_2 {
  public final WatchVtoApplier.CreateCallback callback;

  public CreateFailureConsumer3(WatchVtoApplier.CreateCallback callback) {
    this.callback = callback;
  }

  public static iu.d_2 create(WatchVtoApplier.CreateCallback callback) {
    return new CreateFailureConsumer3(callback);
  }

  /**
   * Any value that is not a Throwable fails here with ClassCastException.
   */
  @Override
  public void accept(Object error) {
    this.callback.onFailure((Throwable)error);
  }
}
