/*
 * Stateless Guava predicate, shared through one instance, that casts each input to
 * SkuSetDownloader.DownloadComponent and keeps it when ContentPreloader.isPreloadNeeded reports
 * true.
 */
package com.renvivel.perfectlib;

public final class PreloadableContentPredicate implements com.google.common.base.Predicate {
  public static final PreloadableContentPredicate INSTANCE = new PreloadableContentPredicate();

  public static com.google.common.base.Predicate getInstance() {
    return INSTANCE;
  }

  @Override
  public final boolean apply(final Object component) {
    return ContentPreloader.isPreloadNeeded((com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent) component);
  }
}
