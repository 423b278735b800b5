/*
 * Error Consumer that casts each value to Throwable and hands it to PhotoMakeup.callbackOnFailure,
 * together with the SwitchFaceIndexCallback fixed at construction. A value that is not a Throwable
 * throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class FaceIndexErrorConsumer implements io.reactivex.functions.Consumer {
   public final PhotoMakeup.SwitchFaceIndexCallback callback;

   public FaceIndexErrorConsumer(PhotoMakeup.SwitchFaceIndexCallback callback) {
      this.callback = callback;
   }

   public static io.reactivex.functions.Consumer create(PhotoMakeup.SwitchFaceIndexCallback callback) {
      return new FaceIndexErrorConsumer(callback);
   }

   @Override
   public final void accept(Object throwable) {
      PhotoMakeup.callbackOnFailure(this.callback, (Throwable)throwable);
   }
}
