/*
 * Function that maps an upstream Throwable to whatever SkuHandler.onDownloadError returns, so a
 * stream can turn an error into a value.
 */
package com.renvivel.perfectlib;

public final class ErrorHandlerFunction implements io.reactivex.functions.Function {
  public final com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent callbackHolder;

  public ErrorHandlerFunction(com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent callback) {
    this.callbackHolder = callback;
  }

  public static io.reactivex.functions.Function create(com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent callback) {
    return new ErrorHandlerFunction(callback);
  }

  @Override
  public final Object apply(Object o) {
    return SkuHandler.onDownloadError((Throwable) o);
  }
}
