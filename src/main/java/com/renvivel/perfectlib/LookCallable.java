/*
 * Defers a SKU download until call is invoked. The applier, index, SKU list, cache strategy and
 * internal cache fixed at construction go to AbstractNailVtoApplier.downloadSkus, and its result
 * is returned. Each call repeats the download request with the same arguments.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class LookCallable implements Callable
{
  public final AbstractNailVtoApplier applier;

  public final int index;

  /**
   * Held by reference, so changes made to the list before call runs are what downloadSkus sees.
   */
  public final List skus;

  public final DownloadCacheStrategy strategy;

  public final com.renvivel.perfectlib.internal.InternalCache cache;

  public LookCallable(
    final AbstractNailVtoApplier applier,
    final int index,
    final List skus, final DownloadCacheStrategy strategy,
    final com.renvivel.perfectlib.internal.InternalCache cache
  )
  {
    this.applier = applier;
    this.index = index;
    this.skus = skus;
    this.strategy = strategy;
    this.cache = cache;
  }

  public static Callable create(
    final AbstractNailVtoApplier applier, final int index,
    final List skus, final DownloadCacheStrategy strategy,
    final com.renvivel.perfectlib.internal.InternalCache cache
  )
  {
    return new LookCallable(applier, index, skus, strategy, cache);
  }

  @Override
  public final Object call()
  {
    return AbstractNailVtoApplier.downloadSkus(applier, index, skus, strategy, cache);
  }
}
