/*
 * Shared stateless function that maps an upstream Throwable to the value returned by
 * ContentPreloader.onFunStickerError, so an error can become a value.
 */
package com.renvivel.perfectlib;

public final class PreloadFunStickerErrorFunction implements io.reactivex.functions.Function {
  public static final PreloadFunStickerErrorFunction INSTANCE = new PreloadFunStickerErrorFunction();

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return ContentPreloader.onFunStickerError((Throwable) o);
  }
}
