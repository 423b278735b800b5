/*
 * Routes each Throwable, together with the GetListCallback captured at construction, to
 * SkuHandler.onGetListByEffectFailure.
 */
package com.renvivel.perfectlib;

public final class SkuListErrorConsumer implements io.reactivex.functions.Consumer {
  /**
   * The same callback receives every failure that this instance handles.
   */
  public final SkuHandler.GetListCallback callback;

  public SkuListErrorConsumer(SkuHandler.GetListCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(SkuHandler.GetListCallback callback) {
    return new SkuListErrorConsumer(callback);
  }

  @Override
  public void accept(Object throwable) {
    SkuHandler.onGetListByEffectFailure(callback, (Throwable) throwable);
  }
}
