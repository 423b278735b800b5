package com.renvivel.perfectlib;

/**
 * Stateless consumer that logs the release of the MakeupCam instance.
 */
public final class MakeupCamConsumer implements Functions.Consumer {
  public static final MakeupCamConsumer INSTANCE = new MakeupCamConsumer();

  public static Functions.Consumer instance() {
    return INSTANCE;
  }

  @Override
  public final void accept(Object o) {
    // The emitted value is not read.
    MakeupCam.logInstanceReleased();
  }
}
