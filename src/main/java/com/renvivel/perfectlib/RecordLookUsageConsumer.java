/*
 * Consumer that, on each emission, calls PhotoMakeupInternal.recordLookUsage with the renderer and
 * look GUID captured at creation.
 */
package com.renvivel.perfectlib;

public final class RecordLookUsageConsumer implements io.reactivex.functions.Consumer
{
   public final PhotoMakeupInternal renderer;
   public final String lookGuid;

   public static io.reactivex.functions.Consumer create(final PhotoMakeupInternal renderer, final String lookGuid)
   {
      return new RecordLookUsageConsumer(renderer, lookGuid);
   }

   public RecordLookUsageConsumer(final PhotoMakeupInternal renderer, final String lookGuid)
   {
      this.renderer = renderer;
      this.lookGuid = lookGuid;
   }

   @Override
   public final void accept(final Object value)
   {
      // The emitted value is ignored, so recordLookUsage is called once per emission whatever the
      // value is.
      PhotoMakeupInternal.recordLookUsage(this.renderer, this.lookGuid);
   }
}
