package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ProductCallable implements Callable {
   public final AppContexts.AppContext context;

   public ProductCallable(AppContexts.AppContext context) {
      this.context = context;
   }

   public static Callable create(AppContexts.AppContext context) {
      return new ProductCallable(context);
   }

   /**
    * Loading happens only when call runs, not when the callable is created.
    */
   @Override
   public final Object call() {
      return SkuCacheStrategyHelper.load(this.context);
   }
}
