/*
 * Defers MakeupCam.enableAnalysis on the captured camera until run() is called, so it can be
 * posted to a thread or queue.
 */
package com.renvivel.perfectlib;

public final class MakeupCamRunnable implements Runnable {
   public final MakeupCam cam;

   public MakeupCamRunnable(MakeupCam cam) {
      this.cam = cam;
   }

   public static Runnable create(MakeupCam cam) {
      return new MakeupCamRunnable(cam);
   }

   @Override
   public final void run() {
      MakeupCam.enableAnalysis(this.cam);
   }
}
