/*
 * Shared stateless Runnable. Every run calls TagHandler.clearAllImages again.
 */
package com.renvivel.perfectlib;

public final class TagResetTask implements Runnable {
   public static final TagResetTask INSTANCE = new TagResetTask();

   public static Runnable instance() {
      return INSTANCE;
   }

   @Override
   public final void run() {
      TagHandler.clearAllImages();
   }
}
