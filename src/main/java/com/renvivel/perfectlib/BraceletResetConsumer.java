package com.renvivel.perfectlib;

public final class BraceletResetConsumer implements RxFunctions.Consumer {
  public static final BraceletResetConsumer instance =
      new BraceletResetConsumer();

  public static RxFunctions.Consumer getInstance() {
    return instance;
  }

  /**
   * The input is ignored; every call invokes BraceletVtoApplier.start().
   */
  @Override
  public void accept(Object ignored) {
    BraceletVtoApplier.start();
  }
}
