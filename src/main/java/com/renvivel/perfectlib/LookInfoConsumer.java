/*
 * Takes the emitted list of look infos and hands it, with the captured callback, to
 * LookHandler.onGetLookInfosWithGuidsSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class LookInfoConsumer implements io.reactivex.functions.Consumer {
  public final LookHandler.GetLookInfosWithGuidsCallback callback;

  public LookInfoConsumer(LookHandler.GetLookInfosWithGuidsCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(LookHandler.GetLookInfosWithGuidsCallback
                                                    callback) {
    return new LookInfoConsumer(callback);
  }

  @Override
  public void accept(Object lookInfos) {
    // The raw List cast does not check element types; they are checked only when the elements are
    // read.
    LookHandler.onGetLookInfosWithGuidsSuccess(callback, (List) lookInfos);
  }
}
