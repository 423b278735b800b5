package com.renvivel.perfectlib;

public final class SyncServerErrorConsumer implements io.reactivex.functions.Consumer
{
   public final LookHandler.SyncServerCallback callback;

   public static io.reactivex.functions.Consumer create(final LookHandler.SyncServerCallback callback)
   {
      return new SyncServerErrorConsumer(callback);
   }

   public SyncServerErrorConsumer(final LookHandler.SyncServerCallback callback)
   {
      this.callback = callback;
   }

   /**
    * Expects a Throwable. The error goes to onSyncServerError with the callback captured at
    * construction.
    */
   @Override
   public final void accept(final Object value)
   {
      LookHandler.onSyncServerError(this.callback, (Throwable)value);
   }
}
