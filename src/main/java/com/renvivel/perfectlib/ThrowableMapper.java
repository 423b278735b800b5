/*
 * A shared, stateless Function that converts a Throwable into what NetworkErrors.toPublicError
 * returns for it; non-Throwable input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.NetworkErrors;
import io.reactivex.functions.Function;

public final class ThrowableMapper implements Function {
   public static final ThrowableMapper INSTANCE = new ThrowableMapper();

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object error) {
      return NetworkErrors.toPublicError((Throwable) error);
   }
}
