/*
 * A shared, stateless Runnable that calls DebugFlags.flush each time it runs, so the flush can be
 * posted to any executor.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DebugFlags;

public final class InternalFlushRunnable implements Runnable {
   public static final InternalFlushRunnable INSTANCE = new InternalFlushRunnable();

   public static Runnable getInstance() {
      return INSTANCE;
   }

   @Override
   public final void run() {
      DebugFlags.flush();
   }
}
