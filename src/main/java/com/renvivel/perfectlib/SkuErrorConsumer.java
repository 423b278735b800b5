package com.renvivel.perfectlib;

public final class SkuErrorConsumer implements RxFunctions.Consumer {
  public static final SkuErrorConsumer instance = new SkuErrorConsumer();

  public static RxFunctions.Consumer getInstance() {
    return instance;
  }

  /**
   * Stateless shared instance; each error is passed on to logSkuError.
   */
  @Override
  public void accept(Object throwable) {
    SkuHandler.logSkuError((Throwable) throwable);
  }
}
