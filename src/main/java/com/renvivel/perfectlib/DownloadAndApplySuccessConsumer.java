/*
 * Success handler for a download-and-apply flow: each emitted value is cast to a Bitmap and passed
 * with the stored callback to PhotoMakeupInternal.onDownloadAndApplySkusSuccess.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class DownloadAndApplySuccessConsumer implements io.reactivex.functions.Consumer
{
   public final VtoApplier.ApplyCallback callback;

   public static io.reactivex.functions.Consumer create(final VtoApplier.ApplyCallback callback)
   {
      return new DownloadAndApplySuccessConsumer(callback);
   }

   public DownloadAndApplySuccessConsumer(final VtoApplier.ApplyCallback callback)
   {
      this.callback = callback;
   }

   @Override
   public final void accept(final Object value)
   {
      // A non-Bitmap emission throws ClassCastException here, before the callback is reached.
      PhotoMakeupInternal.onDownloadAndApplySkusSuccess(this.callback, (Bitmap)value);
   }
}
