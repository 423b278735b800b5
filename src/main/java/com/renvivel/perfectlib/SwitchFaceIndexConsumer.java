package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class SwitchFaceIndexConsumer implements iu.d_2 {
  public final PhotoMakeup.SwitchFaceIndexCallback callback;

  public SwitchFaceIndexConsumer(PhotoMakeup.SwitchFaceIndexCallback callback) {
    this.callback = callback;
  }

  public static iu.d_2 create(PhotoMakeup.SwitchFaceIndexCallback callback) {
    return new SwitchFaceIndexConsumer(callback);
  }

  /**
   * The incoming value must be a Bitmap; it is passed to notifyFaceIndexSwitched.
   */
  @Override
  public void accept(Object bitmap) {
    PhotoMakeup.notifyFaceIndexSwitched(this.callback, (Bitmap)bitmap);
  }
}
