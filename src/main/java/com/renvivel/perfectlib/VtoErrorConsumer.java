/*
 * Passes an error emission, cast to Throwable, with the captured VtoObject.Callback to
 * VtoPattern.PatternMajor.onGetPalettesFailure, so the palette failure reaches that handler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class VtoErrorConsumer implements Consumer {
   public final VtoObject.Callback callback;

   public VtoErrorConsumer(VtoObject.Callback callback) {
      this.callback = callback;
   }

   public static Consumer create(VtoObject.Callback callback) {
      return new VtoErrorConsumer(callback);
   }

   @Override
   public final void accept(Object error) {
      VtoPattern.PatternMajor.onGetPalettesFailure(this.callback, (Throwable) error);
   }
}
