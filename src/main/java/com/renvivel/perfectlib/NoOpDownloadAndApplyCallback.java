package com.renvivel.perfectlib;

import android.graphics.Bitmap;

// Callback that ignores all download and apply events.
public final class NoOpDownloadAndApplyCallback implements NailVtoApplier.DownloadAndApplyCallback {
   @Override
   public final void downloadProgress(double progress) {
   }

   /**
    * Failures passed here are discarded, so no error reaches the caller through this callback.
    */
   @Override
   public final void onFailure(Throwable throwable) {
   }

   @Override
   public final void onSuccess(Bitmap bitmap) {
   }
}
