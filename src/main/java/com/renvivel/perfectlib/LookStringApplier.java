/*
 * Maps each emitted String to the result of LookHandler.queryLocalLook for the handler captured at
 * construction; non-String input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class LookStringApplier implements Function {
   public final LookHandler handler;

   public LookStringApplier(LookHandler handler) {
      this.handler = handler;
   }

   public static Function create(LookHandler handler) {
      return new LookStringApplier(handler);
   }

   @Override
   public final Object apply(Object value) {
      return LookHandler.queryLocalLook(this.handler, (String) value);
   }
}
