/*
 * Shared stateless consumer that calls MakeupCam.logReleased for every item, ignoring the item's
 * value.
 */
package com.renvivel.perfectlib;

public final class MakeupCamConsumer implements io.reactivex.functions.Consumer {
  public static final MakeupCamConsumer INSTANCE = new MakeupCamConsumer();

  public static io.reactivex.functions.Consumer instance() {
    return INSTANCE;
  }

  @Override
  public final void accept(Object o) {
    MakeupCam.logReleased();
  }
}
