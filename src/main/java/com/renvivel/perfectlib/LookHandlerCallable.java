/*
 * A shared, stateless Callable that returns the result of LookHandler.checkNeedToUpdateSingle(),
 * deferring that call until the Callable is invoked.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class LookHandlerCallable implements Callable {
   public static final LookHandlerCallable INSTANCE = new LookHandlerCallable();

   public static Callable getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object call() throws Exception {
      return LookHandler.checkNeedToUpdateSingle();
   }
}
