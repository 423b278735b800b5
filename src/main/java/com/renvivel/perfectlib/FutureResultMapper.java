/*
 * A shared Function that unwraps each Future through FutureUtils.getResult, so a stream of futures
 * becomes a stream of their results.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import futures.FutureUtils;
import java.util.concurrent.Future;

public final class FutureResultMapper implements Function {
   public static final FutureResultMapper INSTANCE = new FutureResultMapper();

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object future) {
      return FutureUtils.getResult((Future) future);
   }
}
