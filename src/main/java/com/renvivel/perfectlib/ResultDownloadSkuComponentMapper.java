/*
 * RxJava mapper that runs SkuCacheStrategyHelper.downloadSkuWithFetcher for each download
 * component of one SKU, using the SKU, network priority and cache given at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

import app.download2.NetworkTaskManager;
import sku.Sku;

public final class ResultDownloadSkuComponentMapper implements io.reactivex.functions.Function {
  public final Sku sku;
  public final NetworkTaskManager.Priority priority;
  public final InternalCache cache;

  /**
   * The three values are fixed for the instance, so every component mapped through it shares the
   * same SKU, priority and cache.
   */
  public ResultDownloadSkuComponentMapper(final Sku sku,
      final NetworkTaskManager.Priority priority,
      final InternalCache cache) {
    this.sku = sku;
    this.priority = priority;
    this.cache = cache;
  }

  /**
   * Static factory typed as the Rx Function interface.
   */
  public static io.reactivex.functions.Function create(final Sku sku,
      final NetworkTaskManager.Priority priority,
      final InternalCache cache) {
    return new ResultDownloadSkuComponentMapper(sku, priority, cache);
  }

  @Override
  public final Object apply(final Object component) {
    // Maps each download component with the SKU, priority and cache captured at creation; the
    // input must be a SkuSetDownloader.DownloadComponent.
    return SkuCacheStrategyHelper.downloadSkuWithFetcher(this.sku, this.priority, this.cache, (com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent) component);
  }
}
