package com.renvivel.perfectlib;

public final class ErrorLogCheckFailureConsumer implements io.reactivex.functions.Consumer {
   public static final ErrorLogCheckFailureConsumer INSTANCE = new ErrorLogCheckFailureConsumer();

   public static io.reactivex.functions.Consumer instance() {
      return INSTANCE;
   }

   @Override
   public final void accept(Object throwable) {
      // Stateless shared instance. Each value must be a Throwable for logCheckFailure.
      ProductMaskHelper.logCheckFailure((Throwable)throwable);
   }
}
