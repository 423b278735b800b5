/*
 * Forwards each emitted value, cast to Bitmap, together with the apply callback captured at
 * construction, to PhotoMakeupInternal.onApplySkusSuccess.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import io.reactivex.functions.Consumer;

public final class ApplyBitmapConsumer implements Consumer {
   public final VtoApplier.ApplyCallback callback;

   public ApplyBitmapConsumer(VtoApplier.ApplyCallback callback) {
      this.callback = callback;
   }

   public static Consumer create(VtoApplier.ApplyCallback callback) {
      return new ApplyBitmapConsumer(callback);
   }

   @Override
   public final void accept(Object bitmap) {
      // A non-Bitmap emission throws ClassCastException here before the callback is reached.
      PhotoMakeupInternal.onApplySkusSuccess(this.callback, (Bitmap) bitmap);
   }
}
