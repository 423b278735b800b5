package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ProductCallable implements Callable {
   public final app.context.AppContext context;

   public ProductCallable(app.context.AppContext context) {
      this.context = context;
   }

   public static Callable create(app.context.AppContext context) {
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
