package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

public final class ContentPreloadRunnable implements Action {
   public static final ContentPreloadRunnable INSTANCE = new ContentPreloadRunnable();

   public static Action getInstance() {
      return INSTANCE;
   }

   @Override
   public final void run() {
      // Stateless; the shared instance can be passed wherever an Action is expected.
      ContentPreloader.logIdSystemDone();
   }
}
