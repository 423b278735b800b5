/*
 * Shared stateless consumer that ignores the emitted value and calls BraceletVtoApplier.start each
 * time it receives one.
 */
package com.renvivel.perfectlib;

public final class BraceletResetConsumer implements io.reactivex.functions.Consumer {
  public static final BraceletResetConsumer instance =
      new BraceletResetConsumer();

  public static io.reactivex.functions.Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object ignored) {
    BraceletVtoApplier.start();
  }
}
