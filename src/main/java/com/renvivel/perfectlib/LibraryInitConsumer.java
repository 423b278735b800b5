/*
 * Shared Consumer that ignores the emitted value. Each time a value arrives, it calls
 * PerfectLib.stopEventLogging.
 */
package com.renvivel.perfectlib;

public final class LibraryInitConsumer implements io.reactivex.functions.Consumer {
   public static final LibraryInitConsumer INSTANCE = new LibraryInitConsumer();

   public static io.reactivex.functions.Consumer instance() {
      return INSTANCE;
   }

   @Override
   public final void accept(Object value) {
      PerfectLib.stopEventLogging();
   }
}
