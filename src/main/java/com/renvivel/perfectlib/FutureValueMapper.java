/*
 * A shared Function that turns each emitted Future into the value FutureUtils.getResult extracts
 * from it; input must be a Future.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import futures.FutureUtils;
import java.util.concurrent.Future;

public final class FutureValueMapper implements Function {
   public static final FutureValueMapper INSTANCE = new FutureValueMapper();

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object future) {
      return FutureUtils.getResult((Future) future);
   }
}
