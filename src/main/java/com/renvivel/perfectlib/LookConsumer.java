/*
 * Consumer that, on every item, calls LookHandler.saveServerLookResponse with the HttpResponse
 * captured at creation rather than with the item.
 */
package com.renvivel.perfectlib;

public final class LookConsumer implements io.reactivex.functions.Consumer {
  public final app.download2.HttpRequestTask.HttpResponse listener;

  public LookConsumer(app.download2.HttpRequestTask.HttpResponse listener) {
    this.listener = listener;
  }

  public static io.reactivex.functions.Consumer create(app.download2.HttpRequestTask.HttpResponse listener) {
    return new LookConsumer(listener);
  }

  @Override
  public final void accept(Object o) {
    LookHandler.saveServerLookResponse(listener);
  }
}
