/*
 * Consumer that passes each received Bitmap, together with the captured apply callback, to
 * PhotoMakeupInternal.onSetIntensitiesSuccess.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapIntensitiesSuccessConsumer implements io.reactivex.functions.Consumer {
  public final VtoApplier.ApplyCallback callback;

  public BitmapIntensitiesSuccessConsumer(VtoApplier.ApplyCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback callback) {
    return new BitmapIntensitiesSuccessConsumer(callback);
  }

  @Override
  public final void accept(Object o) {
    PhotoMakeupInternal.onSetIntensitiesSuccess(callback, (Bitmap) o);
  }
}
