/*
 * Defers SkuCacheStrategyHelper.checkAndMarkDownloading for one SkuRecord until call() runs, then
 * returns its result unchanged. Creating the Callable does no work.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ProductCallable implements Callable {
   public final sku.SkuRecord context;

   public ProductCallable(sku.SkuRecord context) {
      this.context = context;
   }

   public static Callable create(sku.SkuRecord context) {
      return new ProductCallable(context);
   }

   @Override
   public final Object call() {
      return SkuCacheStrategyHelper.checkAndMarkDownloading(this.context);
   }
}
