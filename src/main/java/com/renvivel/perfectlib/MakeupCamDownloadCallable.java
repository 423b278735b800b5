/*
 * Callable that captures a MakeupCamInternal instance, an index, a url, a cache strategy, a
 * download-and-apply callback and a cache, and defers MakeupCamInternal.downloadLookPayload until
 * call() runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import java.util.concurrent.Callable;

public final class MakeupCamDownloadCallable implements Callable {
  /**
   * The six fields are passed to the helper in the order given to create, so each call() repeats
   * exactly the same request.
   */
  public final MakeupCamInternal source;
  public final int index;
  public final String url;
  public final DownloadCacheStrategy strategy;
  public final VtoApplier.DownloadAndApplyCallback callback;
  public final InternalCache context;

  public MakeupCamDownloadCallable(MakeupCamInternal source, int index, String url, DownloadCacheStrategy strategy, VtoApplier.DownloadAndApplyCallback callback, InternalCache context) {
    this.source = source;
    this.index = index;
    this.url = url;
    this.strategy = strategy;
    this.callback = callback;
    this.context = context;
  }

  public static Callable create(MakeupCamInternal source, int index, String url, DownloadCacheStrategy strategy, VtoApplier.DownloadAndApplyCallback callback, InternalCache context) {
    return new MakeupCamDownloadCallable(source, index, url, strategy, callback, context);
  }

  @Override
  public final Object call() {
    return MakeupCamInternal.downloadLookPayload(source, index, url, strategy, callback, context);
  }
}
