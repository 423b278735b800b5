/*
 * RxJava Function that maps each SkuSetDownloader to the result of CollectionHelper.insertSkuToDb
 * under the fixed key.
 */
package com.renvivel.perfectlib;

public final class KeyedApplyFunction implements io.reactivex.functions.Function {
  public final String key;

  public KeyedApplyFunction(String key) {
    this.key = key;
  }

  public static io.reactivex.functions.Function create(String key) {
    return new KeyedApplyFunction(key);
  }

  @Override
  public Object apply(Object downloader) {
    return CollectionHelper.insertSkuToDb(this.key, (SkuSetDownloader) downloader);
  }
}
