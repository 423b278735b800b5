package com.renvivel.perfectlib;

public final class LibraryInitConsumer implements RxFunctions.Consumer {
   public static final LibraryInitConsumer INSTANCE = new LibraryInitConsumer();

   public static RxFunctions.Consumer instance() {
      return INSTANCE;
   }

   /**
    * The emitted value is ignored. Each emission only calls PerfectLib.stopEventLogging.
    */
   @Override
   public final void accept(Object value) {
      PerfectLib.stopEventLogging();
   }
}
