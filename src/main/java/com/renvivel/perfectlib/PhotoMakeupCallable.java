/*
 * Defers PhotoMakeup.beginDetection for the captured PhotoMakeup until call() runs, so detection
 * starts on whichever thread invokes the Callable.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class PhotoMakeupCallable implements Callable {
   public final PhotoMakeup makeup;

   public PhotoMakeupCallable(PhotoMakeup makeup) {
      this.makeup = makeup;
   }

   public static Callable create(PhotoMakeup makeup) {
      return new PhotoMakeupCallable(makeup);
   }

   @Override
   public final Object call() throws Exception {
      return PhotoMakeup.beginDetection(this.makeup);
   }
}
