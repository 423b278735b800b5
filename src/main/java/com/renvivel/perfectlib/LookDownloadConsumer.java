/*
 * Consumer that reports each received item as a download success by calling
 * LookHandler.onDownloadSuccess with the captured callback; the item itself is discarded.
 */
package com.renvivel.perfectlib;

public final class LookDownloadConsumer implements io.reactivex.functions.Consumer {
  public final LookHandler.DownloadCallback callback;

  public LookDownloadConsumer(LookHandler.DownloadCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(LookHandler.DownloadCallback callback) {
    return new LookDownloadConsumer(callback);
  }

  @Override
  public final void accept(Object o) {
    LookHandler.onDownloadSuccess(callback);
  }
}
