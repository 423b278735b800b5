/*
 * Shared Callable that returns a new, empty HashSet on every call, so each caller gets its own
 * set.
 */
package com.renvivel.perfectlib;

import java.util.HashSet;
import java.util.concurrent.Callable;

public final class NewHashSetCallable implements Callable
{
   public static final NewHashSetCallable INSTANCE = new NewHashSetCallable();

   public static Callable getInstance()
   {
      return INSTANCE;
   }

   @Override
   public final Object call()
   {
      return new HashSet();
   }
}
