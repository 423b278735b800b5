/*
 * RxJava consumer for error values. It casts each value to Throwable and passes it, with the
 * UpdateMappingFromServerCallback captured at creation, to SkuHandler.onUpdateMappingError; a
 * value that is not a Throwable throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class UpdateMappingErrorConsumer implements io.reactivex.functions.Consumer {
  public final SkuHandler.UpdateMappingFromServerCallback callback;

  public UpdateMappingErrorConsumer(final SkuHandler.UpdateMappingFromServerCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final SkuHandler.UpdateMappingFromServerCallback callback) {
    return new UpdateMappingErrorConsumer(callback);
  }

  @Override
  public final void accept(final Object throwable) {
    SkuHandler.onUpdateMappingError(this.callback, (Throwable) throwable);
  }
}
