/*
 * Bridges download progress to a VtoApplier.DownloadAndApplyCallback. Each onProgress value goes
 * unchanged to the callback's downloadProgress, and no scaling or range check happens here.
 */
package com.renvivel.perfectlib;

public final class DownloadProgressAdapter implements app.download2.ProgressListener {
   public final VtoApplier.DownloadAndApplyCallback callback;

   public DownloadProgressAdapter(VtoApplier.DownloadAndApplyCallback callback) {
      this.callback = callback;
   }

   public static app.download2.ProgressListener create(VtoApplier.DownloadAndApplyCallback callback) {
      return new DownloadProgressAdapter(callback);
   }

   @Override
   public final void onProgress(double progress) {
      this.callback.downloadProgress(progress);
   }
}
