/*
 * Error handler that passes each Throwable, with the sync callback captured at creation, to
 * LookHandler.onSyncServerError; a value of another type throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class SyncLookErrorConsumer implements io.reactivex.functions.Consumer
{
   public final LookHandler.SyncServerCallback callback;

   public static io.reactivex.functions.Consumer create(final LookHandler.SyncServerCallback callback)
   {
      return new SyncLookErrorConsumer(callback);
   }

   public SyncLookErrorConsumer(final LookHandler.SyncServerCallback callback)
   {
      this.callback = callback;
   }

   @Override
   public final void accept(final Object value)
   {
      LookHandler.onSyncServerError(this.callback, (Throwable)value);
   }
}
