/*
 * Consumer that reacts to an emission by calling MakeupCamInternal.notifyLookDownloaded with the
 * look GUID and callback captured at creation.
 */
package com.renvivel.perfectlib;

public final class NotifyLookDownloadedConsumer implements io.reactivex.functions.Consumer
{
   public final String lookGuid;
   public final VtoApplier.DownloadAndApplyCallback callback;

   public static io.reactivex.functions.Consumer create(final String lookGuid, final VtoApplier.DownloadAndApplyCallback callback)
   {
      return new NotifyLookDownloadedConsumer(lookGuid, callback);
   }

   public NotifyLookDownloadedConsumer(final String lookGuid, final VtoApplier.DownloadAndApplyCallback callback)
   {
      this.lookGuid = lookGuid;
      this.callback = callback;
   }

   @Override
   public final void accept(final Object value)
   {
      // The emitted value is ignored; only the arrival of an emission triggers the notification.
      MakeupCamInternal.notifyLookDownloaded(this.lookGuid, this.callback);
   }
}
