/*
 * Shared Callable whose call() returns the result of PerfectLib.clearLookCompletable().
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

public final class LibraryVersionCallable implements Callable {
   public static final LibraryVersionCallable INSTANCE = new LibraryVersionCallable();

   public static Callable instance() {
      return INSTANCE;
   }

   /**
    * Any of the declared reflection exceptions reaches the caller of call() unwrapped.
    */
   @Override
   public final Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      return PerfectLib.clearLookCompletable();
   }
}
