package com.renvivel.perfectlib;

/**
 * Turns a fun-sticker preload error into a fallback result. Shared and stateless.
 */
public final class PreloadErrorFunction2 implements Functions.Function {
  public static final PreloadErrorFunction2 INSTANCE = new PreloadErrorFunction2();

  public static Functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return ContentPreloader.onFunStickerError((Throwable) o);
  }
}
