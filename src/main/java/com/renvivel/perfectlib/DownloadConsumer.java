/*
 * Passes each progress emission, cast to KeyValue.DoubleKeyValue, with the captured
 * DownloadCallback to LookHandler.onDownloadProgressUpdate; the callback is the only state held.
 */
package com.renvivel.perfectlib;

import app.download2.KeyValue;
import io.reactivex.functions.Consumer;

public final class DownloadConsumer implements Consumer {
   public final LookHandler.DownloadCallback callback;

   public DownloadConsumer(LookHandler.DownloadCallback callback) {
      this.callback = callback;
   }

   public static Consumer create(LookHandler.DownloadCallback callback) {
      return new DownloadConsumer(callback);
   }

   @Override
   public final void accept(Object progress) {
      // Emissions of another type throw ClassCastException here.
      LookHandler.onDownloadProgressUpdate(this.callback, (KeyValue.DoubleKeyValue) progress);
   }
}
