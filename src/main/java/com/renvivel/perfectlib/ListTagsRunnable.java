/*
 * Runs TagHandler.onListTagsUnlicensed with the captured ListTagsCallback, so that reply can be
 * posted to a thread as a Runnable instead of being called inline.
 */
package com.renvivel.perfectlib;

public final class ListTagsRunnable implements Runnable {
   public final TagHandler.ListTagsCallback callback;

   public ListTagsRunnable(TagHandler.ListTagsCallback callback) {
      this.callback = callback;
   }

   public static Runnable create(TagHandler.ListTagsCallback callback) {
      return new ListTagsRunnable(callback);
   }

   @Override
   public final void run() {
      TagHandler.onListTagsUnlicensed(this.callback);
   }
}
