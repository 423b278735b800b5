package com.renvivel.perfectlib;

public final class VtoDetailPalettesErrorConsumer implements io.reactivex.functions.Consumer {
   public final VtoObject.Callback callback;

   public VtoDetailPalettesErrorConsumer(VtoObject.Callback callback) {
      this.callback = callback;
   }

   public static io.reactivex.functions.Consumer create(VtoObject.Callback callback) {
      return new VtoDetailPalettesErrorConsumer(callback);
   }

   @Override
   public final void accept(Object throwable) {
      // Values must be Throwables, or the cast throws. The callback is passed on to handlePalettesError.
      VtoDetail.VtoDetailHelper.handlePalettesError(this.callback, (Throwable)throwable);
   }
}
