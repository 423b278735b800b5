/*
 * Error handler that passes each Throwable, with the SKU list and apply callback captured at
 * creation, to MakeupCamInternal.handleSettingsDownloadError.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class SettingsDownloadErrorConsumer implements io.reactivex.functions.Consumer
{
   public final List skus;
   public final VtoApplier.ApplyCallback callback;

   public static io.reactivex.functions.Consumer create(final List skus, final VtoApplier.ApplyCallback callback)
   {
      return new SettingsDownloadErrorConsumer(skus, callback);
   }

   public SettingsDownloadErrorConsumer(final List skus, final VtoApplier.ApplyCallback callback)
   {
      this.skus = skus;
      this.callback = callback;
   }

   @Override
   public final void accept(final Object value)
   {
      // The list is held by reference, so the handler sees its contents at the time of the error,
      // not at creation.
      MakeupCamInternal.handleSettingsDownloadError(this.skus, this.callback, (Throwable)value);
   }
}
