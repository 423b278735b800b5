/*
 * RxJava Consumer that, whatever item it receives, stores the HttpResponse captured at
 * construction through NailLookHandler.storeLooksResponse.
 */
package com.renvivel.perfectlib;

public final class NailLookErrorConsumer implements io.reactivex.functions.Consumer
{
  public final app.download2.HttpRequestTask.HttpResponse response;

  public NailLookErrorConsumer(final app.download2.HttpRequestTask.HttpResponse response)
  {
    this.response = response;
  }

  public static io.reactivex.functions.Consumer create(final app.download2.HttpRequestTask.HttpResponse response)
  {
    return new NailLookErrorConsumer(response);
  }

  @Override
  public final void accept(final Object o)
  {
    // The received object is ignored; only the captured response is used, so every call stores
    // that same response again.
    NailLookHandler.storeLooksResponse(response);
  }
}
