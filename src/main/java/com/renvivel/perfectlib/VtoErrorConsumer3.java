package com.renvivel.perfectlib;

public final class VtoErrorConsumer3 implements io.reactivex.functions.Consumer {
   public final VtoObject.Callback callback;

   public VtoErrorConsumer3(VtoObject.Callback callback) {
      this.callback = callback;
   }

   public static io.reactivex.functions.Consumer create(VtoObject.Callback callback) {
      return new VtoErrorConsumer3(callback);
   }

   @Override
   public final void accept(Object throwable) {
      // Values must be Throwables, or the cast throws. The callback is passed on to notifyError.
      VtoDetail.VtoDetailHelper.handlePalettesError(this.callback, (Throwable)throwable);
   }
}
