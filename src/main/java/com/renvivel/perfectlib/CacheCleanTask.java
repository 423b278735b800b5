package com.renvivel.perfectlib;

/**
 * Stateless shared Runnable. Every run calls CacheCleaner.updateIdSystemSizes again.
 */
public final class CacheCleanTask implements Runnable {
   public static final CacheCleanTask INSTANCE = new CacheCleanTask();

   public static Runnable instance() {
      return INSTANCE;
   }

   @Override
   public final void run() {
      CacheCleaner.updateIdSystemSizes();
   }
}
