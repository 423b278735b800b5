/*
 * Shared stateless consumer that hands every Throwable it receives to SkuHandler.logSkuError.
 */
package com.renvivel.perfectlib;

public final class SkuErrorConsumer implements io.reactivex.functions.Consumer {
  public static final SkuErrorConsumer instance = new SkuErrorConsumer();

  public static io.reactivex.functions.Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object throwable) {
    SkuHandler.logSkuError((Throwable) throwable);
  }
}
