/*
 * A shared, stateless Function that turns a Throwable into whatever PerfectLib.handlePreloadError
 * returns for it, for use as a reactive error mapper.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class ErrorMapper implements Function {
   public static final ErrorMapper INSTANCE = new ErrorMapper();

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object error) {
      return PerfectLib.handlePreloadError((Throwable) error);
   }
}
