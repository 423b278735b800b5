package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

import app.download2.NetworkTaskManager;
import sku.Sku;

public final class ResultMapper3 implements iu.e_2 {
  public final Sku sku;
  public final NetworkTaskManager.Priority priority;
  public final InternalCache cache;

  public ResultMapper3(final Sku sku,
      final NetworkTaskManager.Priority priority,
      final InternalCache cache) {
    this.sku = sku;
    this.priority = priority;
    this.cache = cache;
  }

  public static iu.e_2 create(final Sku sku,
      final NetworkTaskManager.Priority priority,
      final InternalCache cache) {
    return new ResultMapper3(sku, priority, cache);
  }

  @Override
  public final Object apply(final Object component) {
    // Maps each download component with the SKU, priority and cache captured at creation; the
    // input must be a ContentDownloader.DownloadComponent.
    return CacheUtils.mapDownloadComponent(this.sku, this.priority, this.cache, (ContentDownloader.DownloadComponent) component);
  }
}
