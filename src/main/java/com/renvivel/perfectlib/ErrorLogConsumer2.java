package com.renvivel.perfectlib;

public final class ErrorLogConsumer2 implements io.reactivex.functions.Consumer {
   public static final ErrorLogConsumer2 INSTANCE = new ErrorLogConsumer2();

   public static io.reactivex.functions.Consumer instance() {
      return INSTANCE;
   }

   @Override
   public final void accept(Object throwable) {
      // Stateless shared instance. Each value must be a Throwable for handleError.
      ProductMaskHelper.logCheckFailure((Throwable)throwable);
   }
}
