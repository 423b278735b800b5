package com.renvivel.perfectlib;

import java.util.HashMap;

public final class PreloadMapFunction implements iu.e_2 {
  public final ContentPreloader preloader;

  public PreloadMapFunction(final ContentPreloader preloader) {
    this.preloader = preloader;
  }

  public static iu.e_2 create(final ContentPreloader preloader) {
    return new PreloadMapFunction(preloader);
  }

  @Override
  public final Object apply(final Object components) {
    // Preloads the components in the incoming map with the captured preloader; the input must be a
    // HashMap.
    return ContentPreloader.preloadComponents(this.preloader, (HashMap) components);
  }
}
