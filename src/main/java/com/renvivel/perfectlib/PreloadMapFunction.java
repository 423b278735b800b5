/*
 * RxJava function bound to one ContentPreloader. Each input is cast to HashMap and passed to that
 * preloader's preloadLook, and the result becomes the mapped value; an input that is not a HashMap
 * throws ClassCastException.
 */
package com.renvivel.perfectlib;

import java.util.HashMap;

public final class PreloadMapFunction implements io.reactivex.functions.Function {
  public final ContentPreloader preloader;

  public PreloadMapFunction(final ContentPreloader preloader) {
    this.preloader = preloader;
  }

  public static io.reactivex.functions.Function create(final ContentPreloader preloader) {
    return new PreloadMapFunction(preloader);
  }

  @Override
  public final Object apply(final Object components) {
    return this.preloader.preloadLook((HashMap) components);
  }
}
