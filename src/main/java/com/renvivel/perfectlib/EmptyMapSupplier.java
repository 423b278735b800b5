/*
 * Shared stateless supplier. Each call() returns a new, empty, mutable HashMap, so no two callers
 * get the same map.
 */
package com.renvivel.perfectlib;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class EmptyMapSupplier implements Callable {
   public static final EmptyMapSupplier INSTANCE = new EmptyMapSupplier();

   public static Callable instance() {
      return INSTANCE;
   }

   @Override
   public final Object call() {
      return new HashMap<>();
   }
}
