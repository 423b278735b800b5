/*
 * RxJava error Consumer that passes each Throwable, together with the stored intensities callback,
 * to MakeupCamInternal.notifyIntensitiesFailure.
 */
package com.renvivel.perfectlib;

public final class IntensitiesErrorConsumer implements io.reactivex.functions.Consumer {
  public final VtoApplier.IntensitiesCallback callback;

  public IntensitiesErrorConsumer(VtoApplier.IntensitiesCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(VtoApplier.IntensitiesCallback callback) {
    return new IntensitiesErrorConsumer(callback);
  }

  @Override
  public void accept(Object error) {
    MakeupCamInternal.notifyIntensitiesFailure(this.callback, (Throwable)error);
  }
}
