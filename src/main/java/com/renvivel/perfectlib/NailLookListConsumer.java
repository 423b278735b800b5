/*
 * Forwards each emitted list of look metadata, with the captured GetListCallback, to
 * NailLookHandler.notifyGetListSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class NailLookListConsumer implements io.reactivex.functions.Consumer {
  /**
   * The same callback receives every list that this consumer gets.
   */
  public final LookHandler.GetListCallback callback;

  public NailLookListConsumer(LookHandler.GetListCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(LookHandler.GetListCallback callback) {
    return new NailLookListConsumer(callback);
  }

  @Override
  public void accept(Object lookMetadatas) {
    NailLookHandler.notifyGetListSuccess(callback, (List) lookMetadatas);
  }
}
