package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ProductCallable implements Callable {
   public final sku.AppContext context;

   public ProductCallable(sku.AppContext context) {
      this.context = context;
   }

   public static Callable create(sku.AppContext context) {
      return new ProductCallable(context);
   }

   /**
    * Loading happens only when call runs, not when the callable is created.
    */
   @Override
   public final Object call() {
      return SkuCacheStrategyHelper.checkAndMarkDownloading(this.context);
   }
}
