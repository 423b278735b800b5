/*
 * Holds one MakeupCam so that a tracking-mode refresh can be passed around as a plain Runnable and
 * run later.
 */
package com.renvivel.perfectlib;

/**
 * Runs MakeupCam.refreshTrackingModeOnGl for the captured camera.
 */
public final class MakeupCamRefreshTrackingModeRunnable implements Runnable {
  public final MakeupCam cam;

  public MakeupCamRefreshTrackingModeRunnable(MakeupCam cam) {
    this.cam = cam;
  }

  public static Runnable create(MakeupCam cam) {
    return new MakeupCamRefreshTrackingModeRunnable(cam);
  }

  @Override
  public void run() {
    // The camera's state is read when run executes, not when the Runnable is created.
    MakeupCam.refreshTrackingModeOnGl(this.cam);
  }
}
