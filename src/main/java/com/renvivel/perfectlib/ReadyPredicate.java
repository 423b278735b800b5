/*
 * Shared stateless predicate that passes a DownloadHandler only when its isFileReady returns true,
 * so a stream keeps only handlers whose file is ready.
 */
package com.renvivel.perfectlib;

public final class ReadyPredicate implements io.reactivex.functions.Predicate {
  public static final ReadyPredicate instance = new ReadyPredicate();

  public static io.reactivex.functions.Predicate getInstance() {
    return instance;
  }

  @Override
  public boolean test(Object fileReady) {
    return ((app.sku2.Result.DownloadHandler) fileReady).isFileReady();
  }
}
