package com.renvivel.perfectlib;

import functions.Action2;

public final class ContentPreloadRunnable implements Action2 {
   public static final ContentPreloadRunnable INSTANCE = new ContentPreloadRunnable();

   public static Action2 getInstance() {
      return INSTANCE;
   }

   @Override
   public final void run() {
      // Stateless; the shared instance can be passed wherever an Action2 is expected.
      ContentPreloader.logIdSystemDone();
   }
}
