/*
 * RxJava success Consumer that casts each emitted value to a Bitmap and hands it, with the stored
 * callback, to PhotoMakeup.callbackOnFaceIndexSwitched.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class SwitchFaceIndexConsumer implements io.reactivex.functions.Consumer {
  public final PhotoMakeup.SwitchFaceIndexCallback callback;

  public SwitchFaceIndexConsumer(PhotoMakeup.SwitchFaceIndexCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(PhotoMakeup.SwitchFaceIndexCallback callback) {
    return new SwitchFaceIndexConsumer(callback);
  }

  @Override
  public void accept(Object bitmap) {
    PhotoMakeup.callbackOnFaceIndexSwitched(this.callback, (Bitmap)bitmap);
  }
}
