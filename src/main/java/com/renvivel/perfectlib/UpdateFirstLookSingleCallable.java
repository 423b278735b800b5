/*
 * Defers ApplyEffectUtility.updateFirstLookSingle for one look GUID until call runs, using the
 * progress listener, image source and cache captured at creation, and returns whatever that call
 * produces. Building the callable does no work, so it can be run later on any scheduler.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class UpdateFirstLookSingleCallable implements Callable
{
   public final String guid;
   public final app.download2.ProgressListener listener;
   public final Configuration.ImageSource imageSource;
   public final com.renvivel.perfectlib.internal.InternalCache cache;

   public static Callable create(final String guid, final app.download2.ProgressListener listener, final Configuration.ImageSource imageSource, final com.renvivel.perfectlib.internal.InternalCache cache)
   {
      return new UpdateFirstLookSingleCallable(guid, listener, imageSource, cache);
   }

   public UpdateFirstLookSingleCallable(final String guid, final app.download2.ProgressListener listener, final Configuration.ImageSource imageSource, final com.renvivel.perfectlib.internal.InternalCache cache)
   {
      this.guid = guid;
      this.listener = listener;
      this.imageSource = imageSource;
      this.cache = cache;
   }

   @Override
   public final Object call()
   {
      return ApplyEffectUtility.updateFirstLookSingle(this.guid, this.listener, this.imageSource, this.cache);
   }
}
