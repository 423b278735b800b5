/*
 * A shared, stateless Function mapping an error to the value
 * LookHandler.onGetDownloadedLookInfoError returns; non-Throwable input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class ErrorResultMapper implements Function {
   public static final ErrorResultMapper INSTANCE = new ErrorResultMapper();

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object error) {
      return LookHandler.onGetDownloadedLookInfoError((Throwable) error);
   }
}
