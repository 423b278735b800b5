/*
 * Mapping Function that turns each AlviRelMetadata into the result of
 * ApplyEffectUtility.downloadLookWithMetadata. The cache, progress listener, cache strategy and
 * image source are fixed at construction and reused for every value mapped. One instance therefore
 * applies the same download settings to every item of a stream.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class ImageSourceApplyFunction implements io.reactivex.functions.Function {
   public final InternalCache cache;
   public final app.download2.ProgressListener listener;
   public final DownloadCacheStrategy strategy;
   public final Configuration.ImageSource source;

   public ImageSourceApplyFunction(InternalCache cache, app.download2.ProgressListener listener, DownloadCacheStrategy strategy,
         Configuration.ImageSource source) {
      this.cache = cache;
      this.listener = listener;
      this.strategy = strategy;
      this.source = source;
   }

   /**
    * Factory that returns the Function type. The arguments are stored as they are, with no null
    * checks.
    */
   public static io.reactivex.functions.Function create(InternalCache cache, app.download2.ProgressListener listener, DownloadCacheStrategy strategy,
         Configuration.ImageSource source) {
      return new ImageSourceApplyFunction(cache, listener, strategy, source);
   }

   @Override
   public final Object apply(Object metadata) {
      // Each value must be a AlviRelMetadata. Any other type throws ClassCastException.
      return ApplyEffectUtility.downloadLookWithMetadata(this.cache, this.listener, this.strategy, this.source, (app.makeup.metadata.AlviRelMetadata)metadata);
   }
}
