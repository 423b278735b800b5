package com.renvivel.perfectlib;

/**
 * Runs MakeupCam.handleCamTask for the captured camera.
 */
public final class MakeupCamRunnable3 implements Runnable {
  public final MakeupCam cam;

  public MakeupCamRunnable3(MakeupCam cam) {
    this.cam = cam;
  }

  public static Runnable create(MakeupCam cam) {
    return new MakeupCamRunnable3(cam);
  }

  @Override
  public void run() {
    MakeupCam.refreshTrackingModeOnGl(this.cam);
  }
}
