/*
 * Defers a call to ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.newSingle. When call runs,
 * it gets the path, image source, internal cache and progress listener fixed at construction, and
 * its result is returned. Nothing is created before call, and each call makes a fresh request with
 * the same four values.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ReadImageCallable implements Callable
{
  public final String path;

  public final Configuration.ImageSource imageSource;

  public final com.renvivel.perfectlib.internal.InternalCache internalCache;

  /**
   * Handed on unchanged, so progress reports reach whoever supplied this listener.
   */
  public final app.download2.ProgressListener listener;

  public ReadImageCallable(
    final String path,
    final Configuration.ImageSource imageSource,
    final com.renvivel.perfectlib.internal.InternalCache internalCache,
    final app.download2.ProgressListener listener
  )
  {
    this.path = path;
    this.imageSource = imageSource;
    this.internalCache = internalCache;
    this.listener = listener;
  }

  public static Callable create(
    final String path,
    final Configuration.ImageSource imageSource,
    final com.renvivel.perfectlib.internal.InternalCache internalCache, final app.download2.ProgressListener listener
  )
  {
    return new ReadImageCallable(path, imageSource, internalCache, listener);
  }

  @Override
  public final Object call()
  {
    return com.renvivel.perfectlib.ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.newSingle(path, imageSource, internalCache, listener);
  }
}
