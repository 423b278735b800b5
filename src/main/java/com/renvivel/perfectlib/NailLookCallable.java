/*
 * Defers NailLookHandler.fetchServerLooks for a captured handler and internal cache until call()
 * runs, returning its result to the caller.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class NailLookCallable implements Callable {
   public final NailLookHandler handler;
   public final com.renvivel.perfectlib.internal.InternalCache request;

   public NailLookCallable(NailLookHandler handler, com.renvivel.perfectlib.internal.InternalCache request) {
      this.handler = handler;
      this.request = request;
   }

   public static Callable create(NailLookHandler handler, com.renvivel.perfectlib.internal.InternalCache request) {
      return new NailLookCallable(handler, request);
   }

   /**
    * Each call() repeats the fetch with the same two references; nothing is cached here between
    * calls.
    */
   @Override
   public final Object call() throws Exception {
      return NailLookHandler.fetchServerLooks(this.handler, this.request);
   }
}
