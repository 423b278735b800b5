/*
 * Adapts a DownloadProductsCallback to the ProgressListener interface. Each onProgress value is
 * forwarded unchanged to the callback's progress method, with no scaling or filtering.
 */
package com.renvivel.perfectlib;

public final class SkuProgressAdapter implements app.download2.ProgressListener {
   public final SkuHandler.DownloadProductsCallback callback;

   public SkuProgressAdapter(SkuHandler.DownloadProductsCallback callback) {
      this.callback = callback;
   }

   public static app.download2.ProgressListener create(SkuHandler.DownloadProductsCallback callback) {
      return new SkuProgressAdapter(callback);
   }

   @Override
   public final void onProgress(double progress) {
      this.callback.progress(progress);
   }
}
