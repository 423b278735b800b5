/*
 * RxJava mapping function for SKU download failures. Each Throwable goes to
 * SkuHandler.onDownloadError together with the list, counter, map, listener and index captured at
 * construction, and its return value is what apply emits. The arguments are passed in field order,
 * with the throwable last.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuDownloadErrorHandler implements io.reactivex.functions.Function
{
  public final List list;

  /**
   * The AtomicInteger and the map are held by reference, so handlers built over the same objects
   * share their counts and entries.
   */
  public final AtomicInteger counter;

  public final Map map;

  public final app.download2.ProgressListener listener;

  public final int index;

  public SkuDownloadErrorHandler(
    final List list,
    final AtomicInteger counter,
    final Map map,
    final app.download2.ProgressListener listener,
    final int index
  )
  {
    this.list = list;
    this.counter = counter;
    this.map = map;
    this.listener = listener;
    this.index = index;
  }

  public static io.reactivex.functions.Function create(
    final List list,
    final AtomicInteger counter,
    final Map map, final app.download2.ProgressListener listener,
    final int index
  )
  {
    return new SkuDownloadErrorHandler(list, counter, map, listener, index);
  }

  @Override
  public final Object apply(Object o_)
  {
    return SkuHandler.onDownloadError(list, counter, map, listener, index, (Throwable) o_);
  }
}
