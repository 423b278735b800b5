/*
 * Callable that holds a SkuHandler, an InternalCache and a list of items, and on call returns
 * SkuHandler.fetchSkus for them on the executing thread. The list reference is kept, not copied,
 * so any changes the caller makes to it are seen when call runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

import java.util.List;
import java.util.concurrent.Callable;

public final class SkuLoadUnlessCanceledCallable implements Callable {
  public final SkuHandler handler;
  public final InternalCache cache;
  public final List items;

  public SkuLoadUnlessCanceledCallable(final SkuHandler handler,
      final InternalCache cache,
      final List items) {
    this.handler = handler;
    this.cache = cache;
    this.items = items;
  }

  public static Callable create(final SkuHandler handler,
      final InternalCache cache,
      final List items) {
    return new SkuLoadUnlessCanceledCallable(handler, cache, items);
  }

  @Override
  public final Object call() {
    return SkuHandler.fetchSkus(this.handler, this.cache, this.items);
  }
}
