package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

/**
 * Binds the sku, priority and cache so that every SkuSetDownloader arriving upstream is
 * downloaded with the same settings.
 */
public final class ProcessResultFunction implements io.reactivex.functions.Function {
  public final sku.Sku session;
  public final app.download2.NetworkTaskManager.Priority listener;
  public final InternalCache context;

  public ProcessResultFunction(sku.Sku session, app.download2.NetworkTaskManager.Priority listener, InternalCache context) {
    this.session = session;
    this.listener = listener;
    this.context = context;
  }

  public static io.reactivex.functions.Function create(sku.Sku session, app.download2.NetworkTaskManager.Priority listener, InternalCache context) {
    return new ProcessResultFunction(session, listener, context);
  }

  @Override
  public final Object apply(Object o) {
    // The input must be a SkuSetDownloader or the cast throws ClassCastException. A null input
    // reaches the helper unchanged.
    return SkuCacheStrategyHelper.downloadSkuContent(session, listener, context, (SkuSetDownloader) o);
  }
}
