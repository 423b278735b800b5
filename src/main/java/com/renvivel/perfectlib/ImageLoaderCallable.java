/*
 * Callable that defers ApplyEffectUtility.cacheFirstLookSingle until call() runs, passing the
 * name, progress listener, image source and cache captured at creation; the result comes back
 * untyped as Object.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import java.util.concurrent.Callable;

public final class ImageLoaderCallable implements Callable {
  public final String name;
  public final app.download2.ProgressListener params;
  public final Configuration.ImageSource imageSource;
  public final InternalCache context;

  public ImageLoaderCallable(String name, app.download2.ProgressListener params, Configuration.ImageSource imageSource, InternalCache context) {
    this.name = name;
    this.params = params;
    this.imageSource = imageSource;
    this.context = context;
  }

  public static Callable create(String name, app.download2.ProgressListener params, Configuration.ImageSource imageSource, InternalCache context) {
    return new ImageLoaderCallable(name, params, imageSource, context);
  }

  @Override
  public final Object call() {
    return ApplyEffectUtility.cacheFirstLookSingle(name, params, imageSource, context);
  }
}
