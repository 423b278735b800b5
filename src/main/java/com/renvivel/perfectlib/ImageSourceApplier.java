/*
 * Maps each emitted String to a SKU download by passing it, with the captured cache strategy,
 * image source, internal cache and priority, to ApplyEffectUtility.downloadSkuByStrategy.
 */
package com.renvivel.perfectlib;

import app.download2.NetworkTaskManager;
import io.reactivex.functions.Function;

public final class ImageSourceApplier implements Function {
   public final DownloadCacheStrategy strategy;
   public final Configuration.ImageSource source;
   public final com.renvivel.perfectlib.internal.InternalCache request;
   /**
    * A NetworkTaskManager.Priority handed on unchanged as the fourth argument of the download
    * call.
    */
   public final NetworkTaskManager.Priority callback;

   public ImageSourceApplier(DownloadCacheStrategy strategy, Configuration.ImageSource source, com.renvivel.perfectlib.internal.InternalCache request, NetworkTaskManager.Priority callback) {
      this.strategy = strategy;
      this.source = source;
      this.request = request;
      this.callback = callback;
   }

   public static Function create(DownloadCacheStrategy strategy, Configuration.ImageSource source, com.renvivel.perfectlib.internal.InternalCache request, NetworkTaskManager.Priority callback) {
      return new ImageSourceApplier(strategy, source, request, callback);
   }

   @Override
   public final Object apply(Object value) {
      // The four captured values are fixed per instance, so only the String varies between calls;
      // a non-String emission throws ClassCastException.
      return ApplyEffectUtility.downloadSkuByStrategy(this.strategy, this.source, this.request, this.callback, (String) value);
   }
}
