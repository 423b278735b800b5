/*
 * Turns each AlviRelMetadata into the result of LookHandler.downloadLook, passing along the
 * handler, cache and download callback captured at construction.
 */
package com.renvivel.perfectlib;

public final class LookDownloadFunction implements io.reactivex.functions.Function {
  public final LookHandler handler;

  /**
   * The cache instance, passed unchanged to each downloadLook call.
   */
  public final com.renvivel.perfectlib.internal.InternalCache client;

  /**
   * Passed to downloadLook for every item, so all items that one instance processes report to this
   * same callback.
   */
  public final LookHandler.DownloadCallback callback;

  public LookDownloadFunction(
      LookHandler handler, com.renvivel.perfectlib.internal.InternalCache client, LookHandler.DownloadCallback callback) {
    this.handler = handler;
    this.client = client;
    this.callback = callback;
  }

  public static io.reactivex.functions.Function create(
      LookHandler handler, com.renvivel.perfectlib.internal.InternalCache client, LookHandler.DownloadCallback callback) {
    return new LookDownloadFunction(handler, client, callback);
  }

  /**
   * Input must be a AlviRelMetadata; other types fail the cast before downloadLook runs.
   */
  @Override
  public Object apply(Object alviRelMetadata) {
    return LookHandler.downloadLook(handler, client, callback, (app.makeup.metadata.AlviRelMetadata) alviRelMetadata);
  }
}
