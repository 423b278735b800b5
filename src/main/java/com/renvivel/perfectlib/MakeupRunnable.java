/*
 * Runnable that calls PhotoMakeup.FrameProcessingThread.prepareFrame with the captured frame
 * thread and detection listener, so that work can be posted to a handler or executor and run
 * later.
 */
package com.renvivel.perfectlib;

public final class MakeupRunnable implements Runnable {
  public final PhotoMakeup.FrameProcessingThread target;
  public final Detectors.Detection.Listener callback;

  public MakeupRunnable(PhotoMakeup.FrameProcessingThread target, Detectors.Detection.Listener callback) {
    this.target = target;
    this.callback = callback;
  }

  public static Runnable create(PhotoMakeup.FrameProcessingThread target, Detectors.Detection.Listener callback) {
    return new MakeupRunnable(target, callback);
  }

  @Override
  public final void run() {
    PhotoMakeup.FrameProcessingThread.prepareFrame(target, callback);
  }
}
