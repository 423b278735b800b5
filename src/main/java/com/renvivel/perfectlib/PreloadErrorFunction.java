/*
 * Passes each Throwable, with the ContentPreloader and key captured at construction, to
 * ContentPreloader.onIdSystemFailure and returns that call's result, so each key's failure is
 * handled with that key.
 */
package com.renvivel.perfectlib;

public final class PreloadErrorFunction implements io.reactivex.functions.Function {
  public final ContentPreloader preloader;
  public final String key;

  public PreloadErrorFunction(ContentPreloader preloader, String key) {
    this.preloader = preloader;
    this.key = key;
  }

  public static io.reactivex.functions.Function create(ContentPreloader preloader, String key) {
    return new PreloadErrorFunction(preloader, key);
  }

  @Override
  public Object apply(Object throwable) {
    return ContentPreloader.onIdSystemFailure(preloader, key, (Throwable) throwable);
  }
}
